package com.melvenix.android.domain;
public class WorkAction {}
