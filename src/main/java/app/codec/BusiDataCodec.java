/*
 * Abstract pair of byte transforms; every codec and cryptor below overrides encode and decode as
 * inverses of each other.
 */
package app.codec;

/**
 * Turns a body into its stored or sent form and back: the packet cryptors (by encrypt type) and
 * the ticket store's value codecs (by row version). decode gives null for data it cannot read.
 */
public abstract class BusiDataCodec {
    public abstract byte[] encode(byte[] data);

    public abstract byte[] decode(byte[] data);
}
