package com.melvenix.android.ui.crouton;

public class CroutonManager extends android.os.Handler {
}
