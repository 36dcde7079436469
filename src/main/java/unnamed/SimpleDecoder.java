package unnamed;

import com.google.android.exoplayer2.decoder.Decoder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import java.util.ArrayDeque;

/**
 * Base class for {@link Decoder} implementations that decode on a dedicated thread.
 * <p>
 * Input buffers ({@link DecoderInputBuffer} objects) and output buffers ({@link OutputBuffer} objects) come from fixed
 * pools that are filled when the decoder is created. Input buffers are dequeued by calling
 * {@link #dequeueInputBuffer()}, filled with data and queued by calling {@link #queueInputBuffer(Object)}. The decode thread takes
 * queued input buffers, decodes them by calling {@link #decode(DecoderInputBuffer, OutputBuffer, boolean)}, which must be
 * implemented by subclasses, and queues the filled output buffers. Output buffers are dequeued by
 * calling {@link #dequeueOutputBuffer()} and given back by calling {@link #releaseOutputBuffer(OutputBuffer)}.
 */
public abstract class SimpleDecoder implements Decoder
{

    /**
     * Protects all mutable fields below. The decode loop waits on this lock until input becomes
     * decodable or the decoder is released.
     */
    public final Object lock             = new Object();

    public final Thread decodeThread;

    public final ArrayDeque queuedInputBuffers   = new ArrayDeque();

    /**
     * Buffers already filled by the decode thread, waiting to be consumed by {@link #dequeueOutputBuffer()}.
     */
    public final ArrayDeque queuedOutputBuffers  = new ArrayDeque();

    public final DecoderInputBuffer[]      availableInputBuffers;

    public final OutputBuffer[]      availableOutputBuffers;

    public int availableInputBufferCount;

    public int availableOutputBufferCount;

    public DecoderInputBuffer dequeuedInputBuffer;

    /**
     * Number of output buffers released without being queued since the last queued output buffer.
     */
    public int                   skippedOutputBufferCount;

    public boolean               flushed;

    public boolean               released;

    /**
     * An exception that was thrown during decoding, rethrown on the next call to {@link #dequeueInputBuffer()},
     * {@link #dequeueOutputBuffer()} or {@link #queueInputBufferInternal(DecoderInputBuffer)}.
     */
    public Exception exception;

    /**
     * @param inputBuffers Array that is filled with newly created input buffers
     * @param outputBuffers Array that is filled with newly created output buffers
     */
    public SimpleDecoder(final DecoderInputBuffer[] inputBuffers,
            final OutputBuffer[] outputBuffers)
    {
        availableInputBuffers = inputBuffers;
        availableInputBufferCount = inputBuffers.length;
        for (int i = 0; i < availableInputBufferCount; i++)
        {
            availableInputBuffers[i] = createInputBuffer();
        }

        availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;
        for (int i = 0; i < availableOutputBufferCount; i++)
        {
            availableOutputBuffers[i] = createOutputBuffer();
        }

        decodeThread = new Thread(() -> {runDecodeLoop(SimpleDecoder.this);});

        decodeThread.start();
    }

    public static void runDecodeLoop(final SimpleDecoder decoder)
    {
        decoder.decodeLoop();
    }

    /**
     * Sets the initial size of each input buffer
     *
     * @param size The initial size in bytes.
     */
    public final void setInitialInputBufferSize(final int size)
    {
        Assertions.checkState(availableInputBufferCount == availableInputBuffers
                .length);
        for (final DecoderInputBuffer inputBuffer : availableInputBuffers)
        {
            inputBuffer.ensureSpaceForWrite(size);
        }
    }

    /**
     * Creates an input buffer.
     */
    public abstract DecoderInputBuffer createInputBuffer();

    /**
     * Creates an output buffer.
     */
    public abstract OutputBuffer createOutputBuffer();

    /**
     * Creates a decoder exception for an unexpected error thrown while decoding.
     *
     * @param error The unexpected error that caused the decoder to fail.
     * @return The decoder exception.
     */
    public abstract Exception createUnexpectedException(final Throwable error);

    @Override
    public void queueInputBuffer(final Object inputBuffer)
    {
        queueInputBufferInternal((DecoderInputBuffer) inputBuffer);
    }

    public final boolean hasDecodableInput()
    {
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    @Override
    public final void flush()
    {
        synchronized (lock)
        {
            flushed = true;
            skippedOutputBufferCount = 0;
            if (dequeuedInputBuffer != null)
            {
                releaseInputBuffer(dequeuedInputBuffer);
                dequeuedInputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty())
            {
                releaseInputBuffer((DecoderInputBuffer) queuedInputBuffers
                        .removeFirst());
            }
            while (!queuedOutputBuffers.isEmpty())
            {
                releaseOutputBufferInternal((OutputBuffer) queuedOutputBuffers.removeFirst());
            }
        }
    }

    /**
     * Decodes the input buffer into the output buffer.
     *
     * @param inputBuffer The input buffer to decode.
     * @param outputBuffer The output buffer to fill.
     * @param reset Whether the decoder was flushed since the previous call.
     * @return An exception if decoding failed, or null.
     */
    public abstract Exception decode(DecoderInputBuffer inputBuffer,
            OutputBuffer outputBuffer, boolean reset);

    /**
     * Throws the decoder exception, if it is set.
     */
    public final void maybeThrowException()
    {
        final Exception decoderException = exception;
        if (decoderException != null)
        {
            throw sneakyThrow(decoderException);
        }
    }

    /**
     * Attempts to dequeue an input buffer and decode it.
     *
     * @throws InterruptedException If the thread is interrupted.
     */
    public final boolean decodeOnce() throws InterruptedException
    {
        DecoderInputBuffer inputBuffer;
        OutputBuffer outputBuffer;
        boolean resetDecoder;
        synchronized (lock)
        {
            while (!released && !hasDecodableInput())
            {
                lock.wait();
            }
            if (released)
            {
                return false;
            }
            inputBuffer = (DecoderInputBuffer) queuedInputBuffers
                    .removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            resetDecoder = flushed;
            flushed = false;
        }

        if (inputBuffer.isEndOfStream())
        {
            outputBuffer.addFlag(4);
        }
        else
        {
            if (inputBuffer.isDecodeOnly())
            {
                outputBuffer.addFlag(
                        Integer.MIN_VALUE);
            }
            Exception stageException = null;
            try
            {
                stageException = decode(inputBuffer, outputBuffer, resetDecoder);
            }
            catch (final RuntimeException error)
            {
                stageException = createUnexpectedException(error);
            }
            catch (final OutOfMemoryError error)
            {
                stageException = createUnexpectedException(error);
            }

            if (stageException != null)
            {
                exception = stageException;
                // Memory barrier to ensure that the decoder exception is visible to other threads.
                synchronized (lock)
                {}
                return false;
            }
        }

        synchronized (lock)
        {
            if (flushed)
            {
                // Flushed while it was being decoded. Discard the buffer without queuing.
                releaseOutputBufferInternal(outputBuffer);
            }
            else if (outputBuffer.isDecodeOnly())
            {
                skippedOutputBufferCount++;
                releaseOutputBufferInternal(outputBuffer);
            }
            else
            {
                // Queue the received output buffer ready for consumption.
                outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
                skippedOutputBufferCount = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }

    @Override
    public final DecoderInputBuffer dequeueInputBuffer()
    {
        synchronized (lock)
        {
            maybeThrowException();
            Assertions.checkState(dequeuedInputBuffer == null);
            dequeuedInputBuffer = availableInputBufferCount == 0
                                  ? null : availableInputBuffers[--availableInputBufferCount];
            return dequeuedInputBuffer;
        }
    }

    @Override
    public final OutputBuffer dequeueOutputBuffer()
    {
        synchronized (lock)
        {
            maybeThrowException();
            if (queuedOutputBuffers.isEmpty())
            {
                return null;
            }
            return (OutputBuffer) queuedOutputBuffers.removeFirst();
        }
    }

    public final void maybeNotifyDecodeLoop()
    {
        if (hasDecodableInput())
        {
            lock.notify();
        }
    }

    public final void queueInputBufferInternal(final DecoderInputBuffer inputBuffer)
    {
        synchronized (lock)
        {
            maybeThrowException();
            Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            dequeuedInputBuffer = null;
        }
    }

    public final void releaseInputBuffer(final DecoderInputBuffer inputBuffer)
    {
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    public void releaseOutputBuffer(final OutputBuffer outputBuffer)
    {
        synchronized (lock)
        {
            releaseOutputBufferInternal(outputBuffer);
            maybeNotifyDecodeLoop();
        }
    }

    /**
     * Stops the decode thread and waits for it to finish.
     */
    @Override
    public void release()
    {
        synchronized (lock)
        {
            released = true;
            lock.notify();
        }
        try
        {
            decodeThread.join();
        }
        catch (final InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    public final void releaseOutputBufferInternal(final OutputBuffer outputBuffer)
    {
        outputBuffer.clear();
        availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
    }

    public final void decodeLoop()
    {
        try
        {
            while (decodeOnce())
            {
            }
        }
        catch (final InterruptedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
