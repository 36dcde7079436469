package unnamed;

public interface ListenerBundle extends ListenerBase, DefaultInterface2 {}
