package com.google.tagmanager.a;

/** A message or builder that can carry extensions. */
public interface x<MessageType> {
}
