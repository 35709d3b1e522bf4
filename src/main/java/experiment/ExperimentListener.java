package experiment;

import model.ExperimentSpec;

/**
 * Listener that receives {@link ExperimentSpec} updates.
 */
public interface ExperimentListener {
  void onConfigUpdated(ExperimentSpec newSpec);
}
