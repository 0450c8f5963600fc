package com.tencent.upload;

/** Stand-in for the cloud upload SDK's constants (the SDK is served by no registry). */
public final class Const {
    public enum FileType {
        Photo
    }
}
