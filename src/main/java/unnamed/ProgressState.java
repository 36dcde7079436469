package unnamed;

/**
 * A message that LessonProgress holds; the pieces name none of its fields and make none of it.
 */
public abstract class ProgressState extends ProtoLiteMessage {
}
