package kit.core;

/**
 * Receives the outcome of a kit's work: a result on success or an exception on failure.
 */
public interface Callback<T> {

  /**
   * Shared callback that ignores both outcomes. Its raw type lets it stand in for any result type.
   */
  public static final Callback NO_OP = new NoOpCallback();

  /**
   * Invoked on success.
   */
  public void success(T data);

  /**
   * Invoked when an exception occurs.
   */
  public void failure(Exception exception);

  class NoOpCallback implements Callback<Object> {
    /**
     * Private so that NO_OP stays the only instance.
     */
    private NoOpCallback() {}

    @Override
    public void success(Object data) {

    }

    @Override
    public void failure(Exception exception) {

    }
  }
}
