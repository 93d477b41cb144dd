/*
 * Singleton IoChannel for audio: read always returns 0, write and the codec hooks do nothing, and
 * sync and async return null.
 */
package com.dorvovan.oaf.datahub.io.connect;

import com.dorvovan.oaf.datahub.io.IoChannel;

public class AudioConnect implements IoChannel {

    private AudioConnect() { }

    /**
     * Loaded on the first getInstance call, so the one instance is built lazily and only once,
     * under JVM class-initialisation rules.
     */
    static class InstanceHolder {
        private static AudioConnect INSTANCE = new AudioConnect();
    }

    public static AudioConnect getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 解决单例模式返回不同实例对象的问题
    public Object readResolve() {
        return getInstance();
    }

    public byte[] sync(String c) {
        return null;
    }

    public byte[] async() {
        return null;
    }

    public void Compression() {

    }

    public void Decompression() {

    }

    public void Encryption() {

    }

    public void Decrypt() {

    }

    @Override
    public void write(byte[] buf) {

    }

    @Override
    public int read(byte[] buf) {
        return 0;
    }
}
