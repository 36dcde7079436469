package com.elsatro.jlpt.model.biz.noise;

/**
 * One background sound of the noise screen: its name (the sound's asset path, which SoundPlayer
 * also knows it by), the file it plays from, and its volume from 0 to 1.
 */
public class NoiseBean {

    private String name;
    private String path;
    private float volume;

    public NoiseBean(String name, String path, float volume) {
        this.name = name;
        this.path = path;
        this.volume = volume;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
