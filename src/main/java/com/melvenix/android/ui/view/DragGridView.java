package com.melvenix.android.ui.view;

public class DragGridView extends android.widget.GridView {
}
