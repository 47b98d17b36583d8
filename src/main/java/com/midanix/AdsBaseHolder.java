/*
 * Marks ad holders as AdsListItem entries and adds nothing of its own.
 */
package com.midanix;

import model.AdsListItem;

public class AdsBaseHolder extends AdsListItem{
}
