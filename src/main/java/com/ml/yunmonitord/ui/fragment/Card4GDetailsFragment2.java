package com.ml.yunmonitord.ui.fragment;

/**
 * The 4G card screen as HomeAcitivty's tag 12315 creates it; it shows a card as
 * Card4GDetailsFragment does (and binds through its _ViewBinding).
 */
public class Card4GDetailsFragment2 extends Card4GDetailsFragment {
}
