package com.melvenix.android.ui.view;

public class VoiceImageView extends android.widget.ImageView {
}
