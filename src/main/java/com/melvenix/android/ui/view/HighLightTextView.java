package com.melvenix.android.ui.view;

public class HighLightTextView extends android.widget.TextView {
}
