package com.melvenix.android.domain;
public class AspectRatio {}
