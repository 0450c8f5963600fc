package app.codec;

/**
 * Ticket rows of version 16 and up store their values as they are.
 */
public class RawValueCodec extends NoneCryptor {
}
