/*
 * Tracks one service binding on behalf of BindingSupervisor: it binds through the supervisor,
 * records the binder and component, and relays connect and disconnect callbacks to every
 * registered ServiceConnection. state starts at 2, becomes 3 on bind and 1 on connect, and returns
 * to 2 on a failed bind, a disconnect, binding death or unbind. Callbacks run while holding the
 * lock object from BindingSupervisor.j. A delayed message keyed by the binding request is posted
 * after a successful bind and removed by each callback and by unbind.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ServiceBinding implements ServiceConnection, ServiceBindingMarker {

   /**
    * Keys are the client connections; only the values are notified in the callbacks below.
    */
   public final Map connections = new HashMap();
   // 1 = connected, 2 = disconnected, 3 = binding
   public int state;
   public boolean isBound;
   public IBinder binder;
   public ComponentName componentName;
   public final e6b bindingRequest;
   public final BindingSupervisor owner;

   public ServiceBinding(BindingSupervisor owner, e6b request) {
      this.owner = owner;
      this.bindingRequest = request;
      this.state = 2;
   }

   public final void addConnection(ServiceConnection conn, ServiceConnection callback, String serviceId) {
      this.connections.put(conn, callback);
   }

   /**
    * When PlatformVersion.i() is true, StrictMode's VM policy is relaxed to permit unsafe intent
    * launches, and only while binding; the old policy is restored in finally even if binding
    * throws. A failed bind resets state to 2 and still asks the supervisor to unbind, ignoring
    * IllegalArgumentException.
    */
   public final void bind(String callerRequest, Executor executor) {
      this.state = 3;
      StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
      if(PlatformVersion.i()) {
         StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder(oldPolicy)).permitUnsafeIntentLaunch().build());
      }

      boolean bound;
      try {
         BindingSupervisor supervisor = this.owner;
         bound = BindingSupervisor.i(supervisor).c(BindingSupervisor.g(supervisor), callerRequest, this.bindingRequest.b(BindingSupervisor.g(supervisor)), this, 4225, executor);
         this.isBound = bound;
         if(bound) {
            // The message has what 1 and the binding request as its object. onServiceConnected,
            // onServiceDisconnected and unbind remove it by that same pair, so it is delivered
            // only when none of them runs within the delay from BindingSupervisor.f.
            Message msg = BindingSupervisor.h(this.owner).obtainMessage(1, this.bindingRequest);
            BindingSupervisor.h(this.owner).sendMessageDelayed(msg, BindingSupervisor.f(this.owner));
         } else {
            this.state = 2;

            try {
               BindingSupervisor unbindSupervisor = this.owner;
               BindingSupervisor.i(unbindSupervisor).b(BindingSupervisor.g(unbindSupervisor), this);
            } catch (IllegalArgumentException ignored) {
            }
         }
      } finally {
         StrictMode.setVmPolicy(oldPolicy);
      }

   }

   public final ComponentName getComponentName() {
      return this.componentName;
   }

   public final IBinder getBinder() {
      return this.binder;
   }

   public final int getState() {
      return this.state;
   }

   public final void removeConnection(ServiceConnection conn, String serviceId) {
      this.connections.remove(conn);
   }

   public final boolean hasConnection(ServiceConnection conn) {
      return this.connections.containsKey(conn);
   }

   public final boolean hasNoConnections() {
      return this.connections.isEmpty();
   }

   public final boolean isBoundFlag() {
      return this.isBound;
   }

   @Override
   public final void onBindingDied(ComponentName name) {
      this.onServiceDisconnected(name);
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder binder) {
      Object lock = BindingSupervisor.j(this.owner);
      synchronized(lock) {
         BindingSupervisor.h(this.owner).removeMessages(1, this.bindingRequest);
         this.binder = binder;
         this.componentName = componentName;
         Iterator iterator = this.connections.values().iterator();

         while(true) {
            if(!iterator.hasNext()) {
               // state becomes 1 only after every client has been notified, so a client callback
               // that reads getState still sees the previous value.
               this.state = 1;
               break;
            }

            ServiceConnection connection = (ServiceConnection)iterator.next();
            connection.onServiceConnected(componentName, binder);
         }
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      Object lock = BindingSupervisor.j(this.owner);
      synchronized(lock) {
         BindingSupervisor.h(this.owner).removeMessages(1, this.bindingRequest);
         this.binder = null;
         this.componentName = componentName;
         Iterator iterator = this.connections.values().iterator();

         while(true) {
            if(!iterator.hasNext()) {
               this.state = 2;
               break;
            }

            ServiceConnection connection = (ServiceConnection)iterator.next();
            connection.onServiceDisconnected(componentName);
         }
      }

   }

   /**
    * Unbinding removes the pending message first, then clears isBound and sets state to 2 without
    * notifying any client.
    */
   public final void unbind(String serviceId) {
      e6b request = this.bindingRequest;
      BindingSupervisor.h(this.owner).removeMessages(1, request);
      BindingSupervisor supervisor = this.owner;
      BindingSupervisor.i(supervisor).b(BindingSupervisor.g(supervisor), this);
      this.isBound = false;
      this.state = 2;
   }
}
