package com.jalrolin.view;

/** Type of a field OrderPublishFragment declares but never sets or uses. */
public class GoodsListDialog {
}
