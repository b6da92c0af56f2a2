package com.fenvetro.dxmobile.cosmos.rest.model;

/**
 * One feed item as the details call returns it: the same fields as in the feed list, with the
 * full text.
 */
public class FeedItemDetailsModel extends FeedListItemModel {
}
