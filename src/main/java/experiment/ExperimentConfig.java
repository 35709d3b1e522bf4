/*
 * Defines a protobuf-lite message with one string field, experimentId_, declared as field number
 * 1. The static block creates a single shared default instance and registers it with the lite
 * runtime. The Builder constructor and the parser both start from that instance. dynamicMethod
 * answers the runtime's requests by switching on the operation it is asked for, and throws for any
 * operation it does not list.
 */
package experiment;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ExperimentConfig extends GeneratedMessageLite<ExperimentConfig, ExperimentConfig.Builder> implements MessageLiteOrBuilder
{
  public static final class Builder extends GeneratedMessageLite.Builder<ExperimentConfig, Builder> implements MessageLiteOrBuilder
  {
    private Builder()
    {
      super(DEFAULT_INSTANCE);
    }
  }

  public static final int EXPERIMENT_ID_FIELD_NUMBER = 1;
  private static final ExperimentConfig DEFAULT_INSTANCE;
  /**
   * Volatile so that the double-checked creation under GET_PARSER publishes a fully built parser
   * to other threads.
   */
  private static volatile Parser<ExperimentConfig> PARSER;
  private String experimentId_ = "";

  static
  {
    DEFAULT_INSTANCE = new ExperimentConfig();
    GeneratedMessageLite.registerDefaultInstance(ExperimentConfig.class, DEFAULT_INSTANCE);
  }

  private ExperimentConfig()
  {
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
      case NEW_MUTABLE_INSTANCE:
        return new ExperimentConfig();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
      {
        // Field names are passed together with the info string to build the message's schema.
        Object[] objects = new Object[]
            {
                "experimentId_"
            };
        String info = "";
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
      {
        Parser<ExperimentConfig> parser = PARSER;
        if (parser == null)
        {
          synchronized (ExperimentConfig.class)
          {
            parser = PARSER;
            // The second check inside the lock stops two racing threads from each creating a
            // parser: the first one writes PARSER, and the later one reuses it.
            if (parser == null)
            {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        // Always returns 1, so the runtime treats every instance as initialized without checking,
        // and SET_MEMOIZED_IS_INITIALIZED has nothing to store.
        return ((byte) 1);
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
