package com.melvenix.android.ui.crouton;

public class Crouton {
}
