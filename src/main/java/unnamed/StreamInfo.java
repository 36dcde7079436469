/*
 * Immutable value describing a stream by id, state and an optional in-progress transformation
 * info. The state is required and checked in the constructor, while the info may be null. equals
 * accepts any AbstractStreamInfo whose getters return the same three values, and hashCode and
 * toString use the same three fields, so equal StreamInfo instances hash alike.
 */
package unnamed;

public final class StreamInfo extends AbstractStreamInfo {
    public final int id;
    public final AbstractStreamInfo.StreamState streamState;
    public final TransformationHost.TransformationInfo inProgressTransformationInfo;

    public StreamInfo(int id, AbstractStreamInfo.StreamState streamState, TransformationHost.TransformationInfo inProgressTransformationInfo) {
        this.id = id;
        // The id is already assigned when a null state makes the constructor throw, but the object
        // is never returned.
        if (streamState == null) {
            throw new NullPointerException("Null streamState");
        } else {
            this.streamState = streamState;
            this.inProgressTransformationInfo = inProgressTransformationInfo;
        }
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public TransformationHost.TransformationInfo getInProgressTransformationInfo() {
        return this.inProgressTransformationInfo;
    }

    @Override
    public AbstractStreamInfo.StreamState getStreamState() {
        return this.streamState;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AbstractStreamInfo)) {
            return false;
        } else {
            AbstractStreamInfo that = (AbstractStreamInfo)other;
            if (this.id == that.getId() && this.streamState.equals(that.getStreamState())) {
                TransformationHost.TransformationInfo info = this.inProgressTransformationInfo;
                // Two null infos count as equal; a null on one side only does not.
                if (info == null) {
                    if (that.getInProgressTransformationInfo() == null) {
                        return true;
                    }
                } else if (info.equals(that.getInProgressTransformationInfo())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int idHash = this.id;
        int stateHash = this.streamState.hashCode();
        // A null info contributes 0, matching equals treating two nulls as equal.
        int infoHash = this.inProgressTransformationInfo == null ? 0 : this.inProgressTransformationInfo.hashCode();
        // Seeds with id XOR 1000003, then multiplies by 1000003 and XORs the state hash, then
        // multiplies again and XORs the info hash; multiplication binds tighter than XOR and int
        // overflow wraps.
        return (((idHash ^ 1000003) * 1000003) ^ stateHash) * 1000003 ^ infoHash;
    }

    @Override
    public String toString() {
        int idValue = this.id;
        AbstractStreamInfo.StreamState state = this.streamState;
        TransformationHost.TransformationInfo info = this.inProgressTransformationInfo;
        // 112 is only the starting capacity; the builder grows when the text is longer.
        StringBuilder builder = new StringBuilder(112);
        builder.append("StreamInfo{id=");
        builder.append(idValue);
        builder.append(", streamState=");
        builder.append(state);
        builder.append(", inProgressTransformationInfo=");
        builder.append(info);
        builder.append("}");
        return builder.toString();
    }
}
