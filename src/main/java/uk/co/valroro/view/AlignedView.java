package uk.co.valroro.view;

/**
 * A view that places content larger than itself along its length: at the start edge, at the end
 * edge, or centred between the two.
 */
public interface AlignedView {

  enum Alignment {
    START,
    END,
    START_END
  }
}
