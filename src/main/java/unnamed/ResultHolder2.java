package unnamed;

/**
 * A value holder for three results. 
 */
public abstract class ResultHolder2 {

  public abstract PrimaryResult getPrimary();
  public abstract SecondaryResult getSecondary();
  public abstract TimeProvider getTertiary();

}
