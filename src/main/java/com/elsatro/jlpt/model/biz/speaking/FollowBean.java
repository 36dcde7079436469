/*
 * Extends a spoken sentence with follow-along state: a favourite flag, a recording path and
 * duration, and counts of how often the audio and the recording were played. The counts are
 * AtomicInteger, so concurrent increments are not lost. equals and hashCode use only recordPath.
 */
package com.elsatro.jlpt.model.biz.speaking;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class FollowBean extends BaseSpeakingBean
{
    private boolean isFavAdded;
    private long followRecordDuration;
    private String recordPath;
    private AtomicInteger audioPlayedTimes = new AtomicInteger(0);
    private AtomicInteger recordPlayedTimes = new AtomicInteger(0);

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FollowBean that = (FollowBean) o;
        // Inherited fields are ignored, and Objects.equals treats two null recordPaths as equal,
        // so beans that have no recording yet all compare equal.
        return Objects.equals(recordPath, that.recordPath);
    }

    public int getAudioPlayedTimes()
    {
        return audioPlayedTimes.get();
    }

    public long getFollowRecordDuration()
    {
        return followRecordDuration;
    }

    public String getRecordPath()
    {
        return recordPath;
    }

    public int getRecordPlayedTimes()
    {
        return recordPlayedTimes.get();
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(recordPath);
    }

    public int incrementAudioPlayedTimes()
    {
        // Returns the new count; the first call after construction gives 1.
        return audioPlayedTimes.incrementAndGet();
    }

    public int incrementRecordPlayedTimes()
    {
        return recordPlayedTimes.incrementAndGet();
    }

    public boolean isFavAdded()
    {
        return isFavAdded;
    }

    /**
     * Replaces the counter object itself, and the counter is then shared with the caller. The int
     * overload below sets the value inside the current counter instead.
     */
    public void setAudioPlayedTimes(AtomicInteger audioPlayedTimes)
    {
        this.audioPlayedTimes = audioPlayedTimes;
    }

    public void setFavAdded(boolean favAdded)
    {
        isFavAdded = favAdded;
    }

    public void setFollowRecordDuration(long followRecordDuration)
    {
        this.followRecordDuration = followRecordDuration;
    }

    public void setRecordPath(String recordPath)
    {
        this.recordPath = recordPath;
    }

    public void setRecordPlayedTimes(int count)
    {
        recordPlayedTimes.set(count);
    }

    public void setAudioPlayedTimes(int count)
    {
        audioPlayedTimes.set(count);
    }
}
