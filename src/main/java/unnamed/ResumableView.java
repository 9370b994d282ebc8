package unnamed;

/**
 * A view that refreshes itself when its host resumes.
 */
public interface ResumableView {
    void onResume();
}
