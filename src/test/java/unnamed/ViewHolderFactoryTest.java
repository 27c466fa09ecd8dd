/*
 * Checks, for five message defaults, that message.u(message, 5) yields a ViewHolderFactory whose
 * defaultInstance is that very object.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ViewHolderFactoryTest {
    @Test
    public void eachMessageGetsABuilderOverItsOwnDefault() {
        GeneratedMessageLite[] messages = {
            LabelProto.getDefaultInstance(), NewsFeedProto.getDefaultInstance(),
            SignalProtoMessage.getDefaultInstance(), ProtoMessageC.getDefaultInstance(),
            ProtoMessage.getDefaultInstance(),
        };
        for (GeneratedMessageLite message : messages) {
            // If the result is not a ViewHolderFactory, the cast throws ClassCastException and the
            // test fails.
            ViewHolderFactory builder = (ViewHolderFactory) message.u(message, 5);
            assertSame(message, builder.defaultInstance);
        }
    }
}
