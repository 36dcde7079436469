package unnamed

import java.util.concurrent.atomic.AtomicInteger

// The version count of a stored file: current() reads it, next() raises it by one.
internal class FileCache(initial: Int) {
  private val count = AtomicInteger(initial)

  fun current(): Int = count.get()

  fun next(): Int = count.incrementAndGet()
}
