package com.melvenix.android.ui.view;

public class FlowLayout extends android.view.ViewGroup {
}
