package com.fenvetro.dxmobile.cosmos.helpers.impl;

/**
 * Menu configuration of a brand. The Cosmos brands use the menu as built, with nothing to adjust.
 */
public class MenuConfiguration {
}
