/*
 * Serializes suspend blocks on one coroutine Mutex and reads counts from a FileCache; lock waits
 * for the mutex, while tryLock never waits.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex

internal class FileStore internal constructor(private val filePath: String) : LockCoordinator {
  private val mutex = Mutex()
  private val cache = FileCache(0)
  // Completes without emitting anything.
  private val updateFlow: Flow<Unit> = flow {}

  override fun updates(): Flow<Unit> {
    return updateFlow
  }

  override suspend fun currentCount(): Int {
    return cache.current()
  }

  override suspend fun nextCount(): Int {
    return cache.next()
  }

  /**
   * The block runs whether or not the mutex was taken, so it must check its flag, and unlock
   * happens only when tryLock succeeded.
   */
  override suspend fun tryLock(block: suspend (Boolean) -> Any?): Any? {
    val locked = mutex.tryLock()
    try {
      return block.invoke(locked)
    } finally {
      if (locked) mutex.unlock()
    }
  }

  /**
   * Mutex is not reentrant, so calling lock again inside block suspends forever.
   */
  override suspend fun lock(block: suspend () -> Any?): Any? {
    mutex.lock()
    try {
      return block()
    } finally {
      mutex.unlock()
    }
  }
}
