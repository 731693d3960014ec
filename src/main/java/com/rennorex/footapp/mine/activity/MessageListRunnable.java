/*
 * Wraps a callback and a list so that running it calls
 * MessageListActivity.MessageListCallback.showMessages with both; create is the only way to build
 * one, as the constructor is private.
 */
package com.rennorex.footapp.mine.activity;

import java.util.List;

final class MessageListRunnable implements Runnable {
  private final MessageListActivity.MessageListCallback callback;

  private final List items;

  private MessageListRunnable(MessageListActivity.MessageListCallback callback, List items) {
    this.callback = callback;
    this.items = items;
  }

  public static Runnable create(MessageListActivity.MessageListCallback callback, List items) {
    return new MessageListRunnable(callback, items);
  }

  @Override
  public void run() {
    MessageListActivity.MessageListCallback.showMessages(callback, items);
  }
}
