/*
 * Builder whose constructors only choose which message's default instance seeds the base
 * GeneratedMessageLite.Builder. The no-argument form uses KeyFormatBuilder's default. The
 * object-argument forms pick a message by the argument's declared type and ignore its value, and
 * the int forms pick one through variantFor or kindFor.
 */
package unnamed;

public final class ViewHolderFactory
        extends GeneratedMessageLite.Builder
{
    public ViewHolderFactory()
    {
        super(KeyFormatBuilder.getDefaultInstance());
    }

    public ViewHolderFactory(int type)
    {
        super(variantFor(type));
    }

    /**
     * outputSchema is not used; only type chooses the message.
     */
    public ViewHolderFactory(int type, int outputSchema)
    {
        super(kindFor(type));
    }

    /**
     * LabelProto calls this with a null cast to StringUtils, which selects this overload and seeds
     * the builder with LabelProto's default instance.
     */
    public ViewHolderFactory(StringUtils generator)
    {
        super(LabelProto.getDefaultInstance());
    }

    public ViewHolderFactory(LabelArg timeFormatter)
    {
        super(NewsFeedProto.getDefaultInstance());
    }

    public ViewHolderFactory(Object marker)
    {
        super(GenericArgMessage.getDefaultInstance());
    }

    public ViewHolderFactory(IntentArg messageDigest)
    {
        super(SignalProtoMessage.getDefaultInstance());
    }

    public ViewHolderFactory(ImageArg maker)
    {
        super(ProtoMessageC.getDefaultInstance());
    }

    // Default message for the one-argument constructor's selector.
    private static GeneratedMessageLite variantFor(int type)
    {
        // new ViewHolderFactory(3) gets VariantThreeMessage, while 0, 5 or any negative type falls
        // through every check to DefaultVariantMessage.
        if (type != 1)
        {
            if (type != 2)
            {
                if (type != 3)
                {
                    if (type != 4)
                    {
                        return DefaultVariantMessage.getDefaultInstance();
                    }
                    return VariantFourMessage.getDefaultInstance();
                }
                return VariantThreeMessage.getDefaultInstance();
            }
            return VariantTwoMessage.getDefaultInstance();
        }
        return VariantOneMessage.getDefaultInstance();
    }

    // Default message for the two-argument constructor's selector.
    private static GeneratedMessageLite kindFor(int type)
    {
        // Type 18 maps to ProtoMessage rather than a Kind-named class, and types below 12 or above
        // 25, such as 11 or 26, get DefaultKindMessage.
        switch (type)
        {
            case 12:
                return KindTwelveMessage.getDefaultInstance();
            case 13:
                return KindThirteenMessage.getDefaultInstance();
            case 14:
                return KindFourteenMessage.getDefaultInstance();
            case 15:
                return KindFifteenMessage.getDefaultInstance();
            case 16:
                return KindSixteenMessage.getDefaultInstance();
            case 17:
                return KindSeventeenMessage.getDefaultInstance();
            case 18:
                return ProtoMessage.getDefaultInstance();
            case 19:
                return KindNineteenMessage.getDefaultInstance();
            case 20:
                return KindTwentyMessage.getDefaultInstance();
            case 21:
                return KindTwentyOneMessage.getDefaultInstance();
            case 22:
                return KindTwentyTwoMessage.getDefaultInstance();
            case 23:
                return KindTwentyThreeMessage.getDefaultInstance();
            case 24:
                return KindTwentyFourMessage.getDefaultInstance();
            case 25:
                return KindTwentyFiveMessage.getDefaultInstance();
            default:
                return DefaultKindMessage.getDefaultInstance();
        }
    }
}
