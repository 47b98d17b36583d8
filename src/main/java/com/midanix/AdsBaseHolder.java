package com.midanix;

import model.document.AdsListItem;

/**
 * Declares no members of its own; everything comes from AdsListItem.
 */
public class AdsBaseHolder extends AdsListItem{
}
