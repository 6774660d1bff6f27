package com.melvitro.hivebox.model;

/** The value the welcome screen's delay emits; it carries nothing. */
public class WelcomeModel {
}
