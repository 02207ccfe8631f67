package com.melvenix.android.domain;
public class Attachment2 {}
