/*
 * Mutable holder of one account's ticket fields, with no logic of its own. The constructor and
 * setters store the array references they are given and the getters return those same references,
 * so a caller that changes an array changes the ticket.
 */
package com.tencent.wns.data;

/**
 * The login ticket that getwid issues: the account's uid, the B2 bytes the server knows the
 * session by, and the session key (encrypt type 1). Stored per account by the ticket store.
 */
public class B2Ticket {
    private long uid;
    private byte[] b2;
    private byte[] key;
    /**
     * Stays 0 unless setA2Hash is called.
     */
    private int a2Hash;
    private int version;

    public B2Ticket() {
    }

    /**
     * Leaves a2Hash and version at 0.
     */
    public B2Ticket(long uid, byte[] b2, byte[] key) {
        this.uid = uid;
        this.b2 = b2;
        this.key = key;
    }

    /** Sets the B2 bytes. */
    public void setB2(byte[] b2) {
        this.b2 = b2;
    }

    /** Sets the session key. */
    public void setKey(byte[] key) {
        this.key = key;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** Sets the version of the row the ticket was read from. */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setA2Hash(int a2Hash) {
        this.a2Hash = a2Hash;
    }

    /** The B2 bytes. */
    public byte[] getB2() {
        return b2;
    }

    /** The session key. */
    public byte[] getKey() {
        return key;
    }

    public int getA2Hash() {
        return a2Hash;
    }

    /** The stored UID column: the uid is kept in the row's account instead. */
    public static byte[] e() {
        return new byte[0];
    }

    /** Read after the UID column; nothing is taken from it. */
    public static void a() {
    }
}
