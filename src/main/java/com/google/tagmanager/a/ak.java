package com.google.tagmanager.a;

/** A message. */
public interface ak {

    /** A builder that starts from this message's fields. */
    al k();

    /** An empty builder for this message's type. */
    al l();

    /** The default instance of this message's type. */
    ak m();

    /** Whether every required field is set. */
    boolean i();
}
