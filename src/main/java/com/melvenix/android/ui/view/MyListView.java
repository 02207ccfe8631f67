package com.melvenix.android.ui.view;

public class MyListView extends android.widget.ListView {
}
