/*
 * Holds a named accuracy value with isIndicator and isOpen flags. The four constructors let
 * callers omit accuracy or isIndicator, which then keep the Java defaults 0.0f and false. isOpen
 * starts false and changes only through setOpen.
 */
package com.elsatro.jlpt.model.biz.stastics;

public class AccuracyBean
{
    private String name;
    private float accuracy;
    private boolean isIndicator;
    private boolean isOpen;

    public AccuracyBean(String name, float accuracy, boolean isIndicator)
    {
        this.name = name;
        this.accuracy = accuracy;
        this.isIndicator = isIndicator;
    }

    /**
     * accuracy stays 0.0f here, which cannot be told apart from a real zero accuracy.
     */
    public AccuracyBean(String name, boolean isIndicator)
    {
        this.name = name;
        this.isIndicator = isIndicator;
    }

    /**
     * isIndicator stays false.
     */
    public AccuracyBean(String name, float accuracy)
    {
        this.name = name;
        this.accuracy = accuracy;
    }

    public AccuracyBean(String name)
    {
        this.name = name;
    }

    public float getAccuracy()
    {
        return accuracy;
    }

    public String getName()
    {
        return name;
    }

    public boolean isIndicator()
    {
        return isIndicator;
    }

    public boolean isOpen()
    {
        return isOpen;
    }

    public void setAccuracy(float accuracy)
    {
        this.accuracy = accuracy;
    }

    public void setIndicator(boolean indicator)
    {
        isIndicator = indicator;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOpen(boolean open)
    {
        isOpen = open;
    }
}
