package com.melvenix.android.ui.view;

public class HorizontalListView extends android.widget.AdapterView<android.widget.ListAdapter> {
}
