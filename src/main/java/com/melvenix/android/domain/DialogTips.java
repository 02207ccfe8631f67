package com.melvenix.android.domain;
public class DialogTips {}
