package com.melvenix.android.domain;
public class SignRecord {}
