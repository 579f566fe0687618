// Stand-in for Forge's EventBus (the static BUS of each event): listeners called in order on post.
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class EventBus<T> {
  private final List<Consumer<? super T>> listeners = new CopyOnWriteArrayList<>();

  private EventBus() {}

  public static <T> EventBus<T> create(Class<T> type) {
    return new EventBus<>();
  }

  public void addListener(Consumer<? super T> listener) {
    listeners.add(listener);
  }

  public void post(T event) {
    listeners.forEach(listener -> listener.accept(event));
  }
}
