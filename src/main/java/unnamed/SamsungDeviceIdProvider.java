/*
 * Gets a device identifier by binding to an on-device service named by package and class. A
 * BinderWaiter hands the binder from the connection callback to the waiting caller through a
 * blocking queue with a five-second limit. The id is then read through the DeviceIdService
 * interface and the service is unbound. A failed bind, a timeout or any exception gives null.
 * Because Android delivers connection callbacks on the main thread, calling this on the main
 * thread would always time out.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SamsungDeviceIdProvider implements DeviceIdProvider {


  private static String getDeviceIdImpl(Context context) {
    final BinderWaiter waiter = new BinderWaiter();

    Intent intent = new Intent();
    intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
    // When binding fails nothing was bound, so the method returns before the finally block that
    // unbinds.
    if (!context.bindService(intent, waiter, Context.BIND_AUTO_CREATE)) {
      return null;
    }
    try {
      IBinder binder = waiter.awaitBinder();
      DeviceIdService service = DeviceIdService.Stub.asInterface(binder);
      return service.getId();
    } catch (Exception e) {
      return null;
    } finally {
      // Unbinding runs after success, timeout and exceptions alike.
      context.unbindService(waiter);
    }
  }

  public static final class BinderWaiter implements ServiceConnection {
    public boolean taken = false;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>();

    /**
     * Single use: a second call throws IllegalStateException. poll returns null if no binder
     * arrives within five seconds.
     */
    public IBinder awaitBinder() throws InterruptedException {
      if (taken) {
        throw new IllegalStateException();
      }
      taken = true;
      return binderQueue.poll(5, TimeUnit.SECONDS);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        // The queue is unbounded, so put stores the binder without waiting for space.
        binderQueue.put(service);
      } catch (InterruptedException e) {
        // Ignored; the waiter times out when no binder arrives.
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }

  @Override
  public String getDeviceId(Context context) {
    return getDeviceIdImpl(context);
  }
}
