/*
 * Runs one side of an elliptic-curve key agreement. The first a makes and keeps a key pair and
 * returns its public key, and the second a combines that kept private key with the peer's public
 * key. Both sides must call a(String) before a(byte[], String), and each call of a(String)
 * replaces the kept pair.
 */
package com.tencent.wns.openssl;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

/**
 * EC key agreement for getwid, with the JDK: a P-256 key pair, public keys X.509 encoded, and the
 * agreed key is the first 16 bytes of SHA-256 over the ECDH secret. The String arguments are not
 * used.
 */
public class OpenSSLNative {
    /**
     * Null until a(String) runs; the two-argument a depends on it, so it must not be called first.
     */
    private KeyPair keyPair;

    /** Makes this side's key pair and returns its public key. */
    public byte[] a(String unused) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // Both sides must use this same named curve, or the peer key cannot be used in the
        // agreement.
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        keyPair = generator.generateKeyPair();
        return keyPair.getPublic().getEncoded();
    }

    /** Returns the key agreed with the peer's public key. */
    public byte[] a(byte[] peerPublicKey, String unused) throws GeneralSecurityException {
        PublicKey peer = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(peerPublicKey));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(peer, true);
        // Hashing the raw ECDH secret gives both parties the same bytes, because each side
        // computes an identical shared secret from its own private key and the other's public key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        // Only the first 16 of the 32 digest bytes are kept, so the agreed key is always 16 bytes
        // long.
        return Arrays.copyOf(digest, 16);
    }
}
