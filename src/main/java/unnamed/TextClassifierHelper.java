/*
 * Returns the text classifier for a TextView's context by asking the system
 * TextClassificationManager.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public abstract class TextClassifierHelper {
    public static TextClassifier getTextClassifier(final TextView textView) {
        final TextClassificationManager textClassificationManager = (TextClassificationManager)textView.getContext().getSystemService((Class)TextClassificationManager.class);
        TextClassifier classifier;
        if (textClassificationManager != null) {
            classifier = textClassificationManager.getTextClassifier();
        }
        else {
            // Without that service the no-op classifier is returned, so callers still get a usable
            // classifier.
            classifier = TextClassifier.NO_OP;
        }
        return classifier;
    }
}
