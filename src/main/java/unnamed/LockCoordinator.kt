package unnamed

import kotlinx.coroutines.flow.Flow

// Coordinates access to one stored file: a version count and a lock around each use.
internal interface LockCoordinator {
  fun updates(): Flow<Unit>

  suspend fun currentCount(): Int

  suspend fun nextCount(): Int

  suspend fun tryLock(block: suspend (Boolean) -> Any?): Any?

  suspend fun lock(block: suspend () -> Any?): Any?
}
