package app.util2;

import ai.dalnelin.androidsdk.NullOnlyCast;
import android.os.SystemClock;
import android.widget.Toast;
import app.rn.modules.NativeModulePackage;
import com.bumptech.glide.load.engine.p0_2;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.common.LifecycleState;
import com.google.android.gms.internal.mlkit_translate.zzba;
import com.google.android.gms.internal.mlkit_translate.zzks;
import com.google.android.gms.internal.mlkit_translate.zzku;
import com.google.android.gms.internal.mlkit_translate.zzlc;
import com.google.android.gms.internal.mlkit_translate.zzld;
import com.google.android.gms.internal.mlkit_translate.zzle;
import com.google.android.gms.internal.mlkit_translate.zzlf;
import com.google.android.gms.internal.mlkit_translate.zzne;
import com.google.android.gms.internal.mlkit_translate.zznf;
import com.google.android.gms.internal.mlkit_translate.zznx;
import com.google.android.gms.internal.mlkit_translate.zzoo;
import com.google.android.gms.internal.mlkit_translate.zzps;
import com.google.android.gms.internal.mlkit_translate.zzpu;
import com.google.android.gms.internal.mlkit_translate.zzpx;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.concurrent.f_2;
import com.google.firebase.installations.remote.TokenResult;
import com.google.mlkit.nl.translate.internal.zzl;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.oned.rss.expanded.decoders.h;
import com.google.zxing.oned.rss.expanded.decoders.i;
import com.google.zxing.oned.rss.expanded.decoders.j;
import com.google.zxing.oned.rss.expanded.decoders.k_2;
import com.google.zxing.oned.rss.expanded.decoders.m_2;
import com.horcrux.svg.SvgPackage;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.xmp.XMPException;
import com.valtarix.BuildConfig;
import com.swmansion.reanimated.ReanimatedPackage;
import app.react.CurrAccFaceAuthPackage;
import app.react.NativeModulesPackage;
import app.react.PromoterReactPackage;
import app.splash2.BridgePackage;
import app.support.NamespaceStack;
import app.support.PackageRegistry;
import app.logging2.DelegatingLogger;
import app.xmp.options.XmpOptions;
import app.xmp.options.XmpWriteOptions;
import app.prefs.LoadResultContinuation;
import app.prefs.ModelLoader;
import app.prefs.TranslateSession;
import bits.BitGrid;
import bits.BitRow;
import bundled.BundledPackage;
import calendar.DateParts;
import chain.ChainedContinuation;
import choreographer.PermissionListener2;
import chrono.TimeCondition;
import chrono.TimeElement;
import chrono.TimeEntity;
import chrono.TimeFunction;
import config.ConfigPackage;
import defaults.Sentinels;
import document.PageBox;
import document.ProducerInfo;
import download.DownloadRequirements;
import events.RecordedEvent;
import extras.ExtrasPackage;
import finder.FinderPoint;
import gregorian.GregorianMath;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Queue;
import java.util.Set;
import logging.ErrorLogger;
import net.prinevel.Weekday;
import net.prinevel.d0_2;
import net.prinevel.q0_2;
import net.prinevel.tz.o;
import net.prinevel.v0_2;
import options.TranslationOptions;
import org.slf4j.event.Level;
import pdf.BaseObject;
import pdf.DateConverter;
import pdf.DocumentWriter;
import pdf.EventSink;
import pdf.ObjectArray;
import pdf.RectArray;
import pdf.StructElement;
import pdf.StructNode;
import pdf.StructTreeRoot;
import pdf.TextRequest;
import pdf.TextValue;
import reactnative.CorePackage;
import reactnative.InstanceManager;
import reactnative.InstanceManagerBuilder;
import reactnative.PackageProvider;
import registry.RegistryEntry;
import tasks.CompletionRunnable;
import vendor.VendorPackage;
import wav.ChunkIds;
import wav.WavFormat;
import wav.WavSource;
import xmp.XmpMetadata;
import xmp.XmpMetadataFactory;
import xmpimpl.XmpMetadataImpl;
import xmpschema.SchemaRegistry;

// Library parts of TaggedHolder.java, moved here unchanged: they call library internals (zxing (Data Matrix, PDF417 and RSS decoders), ML Kit metrics, iText/XMP writers, Time4J, the SLF4J event logger, Firebase TokenResult, the React Native webview permission result, a WAV reader and the React Native community packages that autolinking lists) that the libraries on the class path hold.
final class TaggedHolderLibraryParts {
public final class TaggedHolder implements Continuation, PermissionListener2, BitmapCallback, BiAction, TimeCondition, TimeFunction, ErrorLogger {
         case 19:
            this.primary = Sentinels.NONE;
            this.secondary = new ArrayList();
            return;
   public TaggedHolder(zzps metrics, zzpu config, zznx options) {
      this.kind = 4;
      this.primary = metrics;
      this.secondary = config;
      this.tertiary = options;
   }

   public TaggedHolder(DelegatingLogger logger, Queue queue) {
      this.kind = 28;
      this.secondary = logger;
      this.primary = logger.name;
      this.tertiary = queue;
   }

   public TaggedHolder(FinderPoint[] points) {
      this.kind = 7;
      // Uses only the first three points; fewer than three throws ArrayIndexOutOfBoundsException.
      this.primary = points[0];
      this.secondary = points[1];
      this.tertiary = points[2];
   }

   public TaggedHolder(TimeElement element, o offset) {
      this.kind = 26;
      if(offset == null) {
         throw new NullPointerException("Missing timezone offset.");
      } else {
         this.primary = element;
         this.secondary = null;
         this.tertiary = offset;
      }
   }

   public TaggedHolder(TimeElement element, net.prinevel.tz.j timezone) {
      this.kind = 26;
      if(timezone == null) {
         throw new NullPointerException("Missing timezone.");
      } else {
         this.primary = element;
         this.secondary = timezone;
         this.tertiary = null;
      }
   }

   public TaggedHolder(String name, RegistryEntry entry) {
      this.kind = 11;
      this.primary = name;
      this.secondary = entry;
      // The snapshot is taken once here and does not follow later changes to the entry.
      this.tertiary = entry.snapshot();
   }

   public TaggedHolder(BitGrid grid) throws FormatException {
      this.kind = 5;
      int rows = grid.height;
      // Accepted sizes are 8..144 rows, with even height and width, that also match one entry of
      // the version table exactly. Anything else is a FormatException.
      if(rows >= 8 && rows <= 144) {
         int oddRows = rows & 1;
         if(oddRows == 0) {
            com.google.zxing.datamatrix.decoder.d_2[] versions = com.google.zxing.datamatrix.decoder.d_2.h;
            if(oddRows == 0) {
               int columns = grid.width;
               if((columns & 1) == 0) {
                  for(com.google.zxing.datamatrix.decoder.d_2 version : com.google.zxing.datamatrix.decoder.d_2.h) {
                     int versionRows = version.b;
                     if(versionRows == rows) {
                        int versionColumns = version.c;
                        if(versionColumns == columns) {
                           this.tertiary = version;
                           if(grid.height != versionRows) {
                              throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
                           }

                           int regionRows = version.d;
                           int regionsDown = versionRows / regionRows;
                           int regionColumns = version.e;
                           int regionsAcross = versionColumns / regionColumns;
                           // copy the data regions without their alignment patterns
                           BitGrid mapped = new BitGrid(regionsAcross * regionColumns, regionsDown * regionRows);
                           for(int regionRow = 0; regionRow < regionsDown; ++regionRow) {
                              int rowOffset = regionRow * regionRows;
                              for(int regionColumn = 0; regionColumn < regionsAcross; ++regionColumn) {
                                 int columnOffset = regionColumn * regionColumns;
                                 for(int rowInRegion = 0; rowInRegion < regionRows; ++rowInRegion) {
                                    // Each data region sits inside a one-module border, hence +2
                                    // per region and +1 into it. For example, with 8-row regions,
                                    // region row 1, row 0 is read from grid row 11 and written to
                                    // row 8.
                                    int readRow = (regionRows + 2) * regionRow + 1 + rowInRegion;
                                    int writeRow = rowOffset + rowInRegion;
                                    for(int columnInRegion = 0; columnInRegion < regionColumns; ++columnInRegion) {
                                       if(grid.get((regionColumns + 2) * regionColumn + 1 + columnInRegion, readRow)) {
                                          mapped.set(columnOffset + columnInRegion, writeRow);
                                       }
                                    }
                                 }
                              }
                           }

                           this.primary = mapped;
                           // Same size as the mapped grid; getMatrixBit sets a bit here for every
                           // module read.
                           this.secondary = new BitGrid(mapped.width, mapped.height);
                           return;
                        }
                     }
                  }

                  throw FormatException.a();
               }
            }

            throw FormatException.a();
         }
      }

      throw FormatException.a();
   }

   public TaggedHolder(BitRow information) {
      this.kind = 6;
      this.secondary = new h();
      this.tertiary = new StringBuilder();
      this.primary = information;
   }

   public TaggedHolder(ByteArrayOutputStream output) {
      this.kind = 15;
      this.secondary = output;
      XmpWriteOptions options = new XmpWriteOptions();
      this.tertiary = options;
      options.wrapWidth = 2000;
      SchemaRegistry registry = XmpMetadataFactory.schemaRegistry;
      XmpMetadataImpl metadata = new XmpMetadataImpl();
      this.primary = metadata;
      metadata.root.name = "";

      // If either property fails to set, the exception is discarded and the holder is still built.
      try {
         metadata.setProperty("application/pdf", "http://purl.org/dc/elements/1.1/", "format");
         XmpMetadata current = (XmpMetadata)this.primary;
         String version = ProducerInfo.getInstance().version;
         ((XmpMetadataImpl)current).setProperty(version, "http://ns.adobe.com/pdf/1.3/", "Producer");
      } catch (XMPException ignored) {
         ;
      }

   }

   public TaggedHolder(WavSource source) {
      this.kind = 23;
      this.tertiary = source;
      this.primary = new NamespaceStack(source);
      this.secondary = new WavFormat();
      NamespaceStack header = (NamespaceStack)this.primary;
      // The header search starts at the "fmt " chunk with a 16-byte size.
      header.mark = ChunkIds.fourCc("fmt ");
      header.size = 16;
   }

   public TaggedHolder(DocumentWriter writer) {
      this.kind = 14;
      this.secondary = new ArrayList();
      this.tertiary = new ArrayList();
      this.primary = new StructTreeRoot(writer);
   }

   public TaggedHolder(ByteArrayOutputStream output, int unused) {
      this(output);
   }

   public TaggedHolder(ByteArrayOutputStream output, EventSink info) throws IOException {
      this(output, 0);

      // Only string values are copied; null and non-string entries are skipped. The first failing
      // property aborts with an IOException carrying only the message.
      for(TextRequest key : (Set<TextRequest>)info.getKeys()) {
         BaseObject value = info.get(key);
         if(value != null && value.isString()) {
            String text = ((TextValue)value).toUnicodeString();

            try {
               this.setMetadataProperty(key, text);
            } catch (XMPException e) {
               throw new IOException(e.getMessage());
            }
         }
      }

   }

   public final void writeMetadata() throws IOException {
      // Output happens at most once: the stream is dropped after a successful write, so later
      // calls do nothing. On failure the stream is kept and the error surfaces as IOException.
      if((OutputStream)this.secondary != null) {
         try {
            XmpMetadataFactory.serialize((XmpMetadata)this.primary, (OutputStream)this.secondary, (XmpWriteOptions)this.tertiary);
         } catch (XMPException e) {
            throw new IOException(e.getMessage());
         }
         this.secondary = null;
      }

   }

   public final TokenResultData build() {
      String missing;
      // Only the expiration timestamp is required; a null primary or tertiary still builds.
      if((Long)this.secondary == null) {
         missing = " tokenExpirationTimestamp";
      } else {
         missing = "";
      }

      if(missing.isEmpty()) {
         return new TokenResultData((String)this.primary, (Long)this.secondary, (TokenResult.ResponseCode)this.tertiary);
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Missing required properties:");
         message.append(missing);
         throw new IllegalStateException(message.toString());
      }
   }

   public final void setMetadataProperty(TextRequest key, String value) throws XMPException {
      if((Object)key instanceof String) {
         key = new TextRequest((String)(Object)key, true);
      }

      if(TextRequest.TITLE.equals(key)) {
         ((XmpMetadataImpl)this.primary).setLocalizedText("title", "x-default", value);
      } else if(TextRequest.AUTHOR.equals(key)) {
         // Each call appends another creator entry, so repeated authors accumulate.
         XmpMetadata metadata = (XmpMetadata)this.primary;
         XmpOptions options = new XmpOptions(1024);
         ((XmpMetadataImpl)metadata).appendArrayItem("creator", options, value);
      } else if(TextRequest.SUBJECT.equals(key)) {
         ((XmpMetadataImpl)this.primary).setLocalizedText("description", "x-default", value);
      } else if(TextRequest.KEYWORDS.equals(key)) {
         // Splits on commas and semicolons, so "a, b;;c" yields subject entries "a", "b" and "c".
         // Blank pieces are dropped, and the untouched full string is also stored as Keywords.
         String[] keywords = value.split(",|;");
         int count = keywords.length;

         for(int index = 0; index < count; ++index) {
            String keyword = keywords[index];
            if(keyword.trim().length() > 0) {
               XmpMetadata metadata = (XmpMetadata)this.primary;
               XmpOptions options = new XmpOptions(512);
               ((XmpMetadataImpl)metadata).appendArrayItem("subject", options, keyword.trim());
            }
         }

         ((XmpMetadataImpl)this.primary).setProperty(value, "http://ns.adobe.com/pdf/1.3/", "Keywords");
      } else if(TextRequest.PRODUCER.equals(key)) {
         ((XmpMetadataImpl)this.primary).setProperty(value, "http://ns.adobe.com/pdf/1.3/", "Producer");
      } else if(TextRequest.CREATOR.equals(key)) {
         ((XmpMetadataImpl)this.primary).setProperty(value, "http://ns.adobe.com/xap/1.0/", "CreatorTool");
      } else if(TextRequest.CREATION_DATE.equals(key)) {
         ((XmpMetadataImpl)this.primary).setProperty(DateConverter.toW3cDate(value), "http://ns.adobe.com/xap/1.0/", "CreateDate");
      } else if(TextRequest.MOD_DATE.equals(key)) {
         XmpMetadata metadata = (XmpMetadata)this.primary;
         String date = DateConverter.toW3cDate(value);
         ((XmpMetadataImpl)metadata).setProperty(date, "http://ns.adobe.com/xap/1.0/", "ModifyDate");
      }

   }

   /**
    * Depth-first, parent before children. The element itself is always added, but flushed children
    * are skipped along with their whole subtree.
    */
   public final void addChildren(StructElement element) {
      ((ArrayList)this.secondary).add(element);
      ArrayList kids = element.kids;
      if(kids != null) {
         for(int index = 0; index < kids.size(); ++index) {
            StructElement child = (StructElement)kids.get(index);
            if(!child.flushed) {
               this.addChildren(child);
            }
         }
      }

   }

   public final ObjectArray collectStructTreeElements(DocumentWriter writer, PageBox page) {
      ObjectArray elements = new ObjectArray();
      // The remainder keeps the sign, so a negative rotation matches no case and leaves boxes
      // untouched, as does 0.
      int rotation = page.getRotation() % 360;
      int currentPage = writer.currentPageNumber;

      for(int index = 0; index < ((ArrayList)this.secondary).size(); ++index) {
         StructNode node = (StructNode)((ArrayList)this.secondary).get(index);
         // Nodes belonging to pages after the current one are set aside in tertiary, not written
         // now.
         if(node.pageNumber > currentPage) {
            ((ArrayList)this.tertiary).add(node);
         } else {
            if(node.registered) {
               if(!node.flushed && node.refs != null) {
                  ((StructTreeRoot)this.primary).ids.addAll(node.refs);
               }

               StructElement element = (StructElement)node;
               if(element.parent == null) {
                  ((StructTreeRoot)this.primary).kids.add(element.getReference());
               }
            }

            if(node.hasBBox) {
               elements.add(node.getReference());
               if(!node.flushed) {
                  TextRequest bboxKey = TextRequest.BBOX;
                  ObjectArray box = node.getAsArray(bboxKey);
                  RectArray rect;
                  // A four-entry box uses all four numbers; any other size builds the rect from
                  // the first two only.
                  if(box.size() == 4) {
                     rect = new RectArray((float)box.getAsNumber(0).value, (float)box.getAsNumber(1).value, (float)box.getAsNumber(2).value, (float)box.getAsNumber(3).value);
                  } else {
                     rect = new RectArray((float)box.getAsNumber(0).value, (float)box.getAsNumber(1).value);
                  }

                  float urx = rect.urx;
                  float ury = rect.ury;
                  float llx = rect.llx;
                  float lly = rect.lly;
                  // rotate the bounding box into the page's unrotated space
                  if(rotation != 90) {
                     if(rotation != 180) {
                        if(rotation == 270) {
                           float width = page.urx;
                           node.put(bboxKey, new RectArray(lly, width - llx, ury, width - urx));
                        }
                     } else {
                        float width = page.urx;
                        float height = page.ury;
                        node.put(bboxKey, new RectArray(width - llx, height - lly, width - urx, height - ury));
                     }
                  } else {
                     float height = page.ury;
                     // For 90 degrees with page ury 800 and box llx 10, lly 20, urx 110, ury 220,
                     // the new entries are (780, 10, 580, 110).
                     node.put(bboxKey, new RectArray(height - lly, llx, height - ury, urx));
                  }
               }
            }

            // Only unflushed nodes are prepared and written; IOException is rethrown unchecked as
            // ExceptionConverter.
            if(!node.flushed) {
               node.prepareForWrite();

               try {
                  // keeps the IOException handler valid for the compiler
                  if(false) {
                     throw (IOException)null;
                  }
                  writer.addToBody(node, node.getReference());
               } catch (IOException e) {
                  throw new ExceptionConverter(e);
               }
            }
         }
      }

      return elements;
   }

   @Override
   public final void logException(String message, Exception error) {
      Level level = Level.ERROR;
      this.enqueueLog((Object[])null);
   }

   public final void sendMetric(zzne event, zzle eventType) {
      zzps metrics = (zzps)this.primary;
      zzlf wrapper = new zzlf();
      wrapper.zze(zzlc.TYPE_THICK);
      wrapper.zzj(event.zzj());
      metrics.zzd(zzpx.zzf(wrapper), eventType);
   }

   public final void sendMetricWithConfig(zznf config, zzle eventType) {
      zzne event = new zzne();
      event.zze((zznx)this.tertiary);
      event.zzg(config);
      this.sendMetric(event, eventType);
   }

   public final void logLoadLatency(long startTime, Exception error) {
      // startTime must come from SystemClock.elapsedRealtime as well, or the elapsed value is
      // meaningless.
      long elapsed = SystemClock.elapsedRealtime() - startTime;
      zzoo.zzd("translate-load").zzb(elapsed);
      zzks loadInfoBuilder = new zzks();
      loadInfoBuilder.zza(elapsed);
      if(error != null) {
         loadInfoBuilder.zzb(zzld.UNKNOWN_ERROR);
      }

      zzku loadInfo = loadInfoBuilder.zzd();
      zzne event = new zzne();
      event.zze((zznx)this.tertiary);
      event.zzb(loadInfo);
      // Any error is recorded as UNKNOWN_ERROR; a zzl cause additionally contributes its field a
      // to the event.
      if(error != null && error.getCause() instanceof zzl) {
         event.zzd(((zzl)error.getCause()).a);
      }

      this.sendMetric(event, zzle.ON_DEVICE_TRANSLATOR_LOAD);
   }

   @Override
   public final Object apply(Object value) {
      d0_2 moment = (d0_2)value;
      o offset = (o)this.tertiary;
      // Exactly one of tertiary (fixed offset) and secondary (timezone) is set; without a fixed
      // offset, the zone's offset for this moment is used.
      if(offset == null) {
         offset = ((net.prinevel.tz.j)this.secondary).l(moment);
      }

      // For element q0_2.C, when all these conditions hold, the value reported is the fixed 60
      // instead of the one read from the local timestamp.
      if((TimeElement)this.primary == q0_2.C && moment.W() && offset.b == 0 && Math.abs(offset.a_4) % 60 % 60 == 0) {
         return ((TimeElement)this.primary).getType().cast(Integer.valueOf(60));
      } else {
         return v0_2.O(moment, offset).i((TimeElement)this.primary);
      }
   }

   @Override
   public final boolean test(Object value) {
      int kind = this.kind;
      boolean result = false;
      // Kind 25 matches either of two weekdays; every other kind requires both conditions, and the
      // second is skipped when the first fails.
      switch(kind) {
         case 25:
            DateParts date = (DateParts)value;
            Weekday weekday = Weekday.valueOf(GregorianMath.getDayOfWeek(date.getYear(), date.getMonth(), date.getDayOfMonth()));
            return weekday == (Weekday)this.primary || weekday == (Weekday)this.secondary ? true : result;
         default:
            TimeEntity entity = (TimeEntity)value;
            return ((TimeCondition)this.primary).test(entity) && ((TimeCondition)this.secondary).test(entity) ? true : result;
      }
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   @Override
   public final void logError(String message) {
      Level level = Level.ERROR;
      this.enqueueLog((Object[])null);
   }

   @Override
   public final void logWarning(String message) {
      Level level = Level.ERROR;
      this.enqueueLog(new Object[]{message});
   }

   /**
    * Events are appended to the queue given at construction, in call order; each records the
    * logger and arguments.
    */
   public final void enqueueLog(Object[] arguments) {
      RecordedEvent event = new RecordedEvent();
      System.currentTimeMillis();
      event.logger = (DelegatingLogger)this.secondary;
      event.arguments = arguments;
      Thread.currentThread().getName();
      ((Queue)this.tertiary).add(event);
   }

   @Override
   public final boolean isSupported() {
      return true;
   }

   @Override
   public final String getName() {
      return (String)this.primary;
   }

   @Override
   public final void logInfo(String message) {
      Level level = Level.ERROR;
      this.enqueueLog((Object[])null);
   }

   @Override
   public final void logDebug(String message) {
      Level level = Level.ERROR;
      this.enqueueLog((Object[])null);
   }

   @Override
   public final void logVerbose(String message) {
      Level level = Level.ERROR;
      this.enqueueLog((Object[])null);
   }

   @Override
   public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only request code 1 is handled; returning true marks the result as consumed. An empty
      // result array counts as denied.
      if(requestCode != 1) {
         return false;
      } else {
         // On grant the call happens only when field b is set; on denial the message in secondary
         // is shown as a long toast.
         if(grantResults.length > 0 && grantResults[0] == 0) {
            com.reactnativecommunity.webview.p_2 module = (com.reactnativecommunity.webview.p_2)this.tertiary;
            if(module.b != null) {
               module.b((String)this.primary);
            }
         } else {
            com.reactnativecommunity.webview.p_2 module = (com.reactnativecommunity.webview.p_2)this.tertiary;
            Toast.makeText(module.a, (String)this.secondary, 1).show();
         }

         return true;
      }
   }

   /**
    * Reads count bits starting at start, most significant first. For example, count 4 with bits
    * set at start and start+3 gives 1000 | 0001 = 9. count must stay below 32.
    */
   public static int readBits(int start, int count, BitRow bits) {
      int value = 0;

      for(int offset = 0; offset < count; ++offset) {
         if(bits.get(start + offset)) {
            value |= 1 << count - offset - 1;
         }
      }

      return value;
   }

   @Override
   public final Object then(Task task) {
      TranslateSession session = (TranslateSession)this.primary;
      TranslationOptions options = (TranslationOptions)this.secondary;
      DownloadRequirements requirements = (DownloadRequirements)this.tertiary;
      ModelLoader loader = session.loaderRegistry.getLoader(options, true);
      com.bumptech.glide.d_2.h(com.google.mlkit.common.sdkinternal.h.a().a);
      // The load chain is built once per loader and cached, so later calls and concurrent callers
      // share the same pending task.
      if(loader.pendingTask == null) {
         ModelLoader.LOGGER.debug("TranslateModelLoader", "Initial loading, check for model updates.");
         CancellationTokenSource cancellation = loader.cancellationSource = new CancellationTokenSource();
         TaskCompletionSource completion = new TaskCompletionSource(cancellation.getToken());
         double delaySeconds = loader.settings.delaySeconds;
         com.google.mlkit.common.sdkinternal.h executor = com.google.mlkit.common.sdkinternal.h.a();
         CompletionRunnable timeout = new CompletionRunnable(1, completion);
         // The delay is delaySeconds in milliseconds, truncated: 1.5 gives 1500.
         executor.a.postDelayed(timeout, (long)(delaySeconds * 1000.0D));
         loader.pendingTask = completion.getTask().continueWithTask(zzba.zza(), new ChainedContinuation(22, loader, requirements)).continueWith(zzba.zza(), new LoadResultContinuation(loader));
      }

      return loader.pendingTask.continueWith(zzba.zza(), new f_2(loader, 4));
   }

      boolean present;
      if((InstanceManager)this.secondary != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final InstanceManager getReactInstanceManager() {
      // Built lazily on first call and then cached, so the packages below are registered only
      // once.
      if((InstanceManager)this.secondary == null) {
         ReactMarker.logMarker(ReactMarkerConstants.INIT_REACT_RUNTIME_START);
         ReactMarker.logMarker(ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_START);
         ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_START);
         int initCount = InstanceManager.initCount;
         InstanceManagerBuilder builder = new InstanceManagerBuilder();
         builder.application = (Application)this.primary;
         builder.jsMainModulePath = "index";
         builder.useDeveloperSupport = false;
         builder.devSupportManagerFactory = null;
         builder.devLoadingViewManager = null;
         builder.requireActivity = true;
         builder.surfaceDelegateFactory = new app.image.TaggedHolder(this, 23);
         builder.lazyViewManagersEnabled = false;
         builder.redBoxHandler = null;
         builder.javaScriptExecutorFactory = null;
         builder.jsiModulesPackage = null;
         builder.initialLifecycleState = LifecycleState.BEFORE_CREATE;
         builder.turboModuleManagerDelegateBuilder = null;
         PackageRegistry registry = new PackageRegistry(this, null);
         PackageProvider[] packages = new PackageProvider[37];
         NullOnlyCast.m(registry.config);
         packages[0] = new VendorPackage(0);
         packages[1] = new ExtrasPackage();
         packages[2] = new BundledPackage(12);
         packages[3] = new BundledPackage(13);
         packages[4] = new NativeModulePackage(3);
         packages[5] = new NativeModulePackage(4);
         packages[6] = new BundledPackage(14);
         packages[7] = new BundledPackage(11);
         packages[8] = new BundledPackage(20);
         packages[9] = new BundledPackage(21);
         packages[10] = new BundledPackage(22);
         packages[11] = new BundledPackage(24);
         packages[12] = new BundledPackage(15);
         packages[13] = new com.gantix.JailMonkey.a_2();
         packages[14] = new BundledPackage(1);
         packages[15] = new BundledPackage(8);
         packages[16] = new BundledPackage(10);
         packages[17] = new ConfigPackage(BuildConfig.class);
         packages[18] = new BundledPackage(23);
         packages[19] = new NativeModulePackage(6);
         packages[20] = new NativeModulePackage(0);
         packages[21] = new BundledPackage(9);
         packages[22] = new BundledPackage(16);
         packages[23] = new CorePackage(1);
         packages[24] = new BundledPackage(6);
         packages[25] = new NativeModulePackage(1);
         packages[26] = new BundledPackage(0);
         packages[27] = new BundledPackage(7);
         packages[28] = new BundledPackage(17);
         packages[29] = new NativeModulePackage(8);
         packages[30] = new ReanimatedPackage();
         packages[31] = new NativeModulePackage(7);
         packages[32] = new BundledPackage(19);
         packages[33] = new BundledPackage(18);
         packages[34] = new SvgPackage();
         packages[35] = new NativeModulePackage(2);
         packages[36] = new NativeModulePackage(5);
         List packageList = Arrays.asList(packages);
         ArrayList allPackages = new ArrayList(packageList);
         allPackages.add(new BridgePackage());
         allPackages.add(new BundledPackage(3));
         allPackages.add(new NativeModulesPackage());
         allPackages.add(new PromoterReactPackage());
         allPackages.add(new CurrAccFaceAuthPackage());
         allPackages.add(new BundledPackage(4));
         allPackages.add(new BundledPackage(5));

         // Packages are added in list order: the 37 fixed entries first, then the seven appended
         // ones.
         for(PackageProvider reactPackage : (ArrayList<PackageProvider>)allPackages) {
            builder.addPackage(reactPackage);
         }

         // The JS bundle is loaded from the app's assets under this name.
         builder.jsBundleAssetUrl = "assets://" + "index.android.bundle";
         builder.jsBundleLoader = null;
         InstanceManager manager = builder.build();
         ReactMarker.logMarker(ReactMarkerConstants.BUILD_REACT_INSTANCE_MANAGER_END);
         this.secondary = manager;
         ReactMarker.logMarker(ReactMarkerConstants.GET_REACT_INSTANCE_MANAGER_END);
      }

      return (InstanceManager)this.secondary;
    * Negative positions wrap to the opposite edge with a shift. For example, with numRows 10, row
    * -1 becomes 9 and the column moves by 4 - ((10+4) & 7) = -2.
   public final boolean getMatrixBit(int row, int column, int numRows, int numColumns) {
      // wrap positions that fall outside the symbol
      if(row < 0) {
         column += 4 - (numRows + 4 & 7);
         row += numRows;
      }

      if(column < 0) {
         row += 4 - (numColumns + 4 & 7);
         column += numColumns;
      }

      BitGrid grid = (BitGrid)this.secondary;
      grid.set(column, row);
      grid = (BitGrid)this.primary;
      return grid.get(column, row);
   }

   public final int readUtah(int row, int column, int numRows, int numColumns) {
      // Gathers the eight modules of one codeword in this fixed order, first read ending up as the
      // most significant bit.
      int value = this.getMatrixBit(row - 2, column - 2, numRows, numColumns) ? 1 : 0;
      value <<= 1;
      if(this.getMatrixBit(row - 2, column - 1, numRows, numColumns)) {
         value |= 1;
      }

      value <<= 1;
      if(this.getMatrixBit(row - 1, column - 2, numRows, numColumns)) {
         value |= 1;
      }

      value <<= 1;
      if(this.getMatrixBit(row - 1, column - 1, numRows, numColumns)) {
         value |= 1;
      }

      value <<= 1;
      if(this.getMatrixBit(row - 1, column, numRows, numColumns)) {
         value |= 1;
      }

      value <<= 1;
      if(this.getMatrixBit(row, column - 2, numRows, numColumns)) {
         value |= 1;
      }

      value <<= 1;
      if(this.getMatrixBit(row, column - 1, numRows, numColumns)) {
         value |= 1;
      }

      value <<= 1;
      if(this.getMatrixBit(row, column, numRows, numColumns)) {
         value |= 1;
      }

      return value;
   }

   public final boolean hasZeroTriple(int position) {
      int end = position + 3;
      boolean allZero;
      // Needs all three bits inside the row. A triple that would run past size returns false even
      // if the remaining bits are zero.
      if(end > ((BitRow)this.primary).size) {
         allZero = false;
      } else {
         for(int index = position; index < end; ++index) {
            if(((BitRow)this.primary).get(index)) {
               allZero = false;
               return allZero;
            }
         }

         allZero = true;
      }

      return allZero;
   }

   public final int readBitsFromSource(int start, int count) {
      return readBits(start, count, (BitRow)this.primary);
   }

   public final boolean hasFiveBitPad(int position) {
      int next = position + 1;
      // Pad pattern 00100: true when every bit that exists matches. A pattern cut short by the end
      // of the row still counts, but a position at or past the end does not.
      if(next > ((BitRow)this.primary).size) {
         return false;
      } else {
         for(int offset = 0; offset < 5; ++offset) {
            if(offset + position >= ((BitRow)this.primary).size) {
               return true;
            }

            if(offset == 2) {
               if(!((BitRow)this.primary).get(position + 2)) {
                  return false;
               }
            } else if(((BitRow)this.primary).get(position + offset)) {
               return false;
            }
         }

         return true;
      }
   }

   public final String decodeGeneral(int position, StringBuilder builder) throws FormatException, NotFoundException {
      String remaining = null;

      while(true) {
         // Blocks are decoded until one returns the same position it started at. Each block's text
         // is checked by m_2.a, and only non-null output is appended.
         j information = this.decodeGeneralBlock(position, remaining);
         String parsed = m_2.a(information.b);
         if(parsed != null) {
            builder.append(parsed);
         }

         if(information.d) {
            remaining = String.valueOf(information.c);
         } else {
            remaining = null;
         }

         int next = information.a_4;
         if(position == next) {
            return builder.toString();
         }

         position = next;
      }
   }

   public final j decodeGeneralBlock(int position, String remaining) throws FormatException {
      BitRow information = (BitRow)this.primary;
      h state = (h)this.secondary;
      StringBuilder buffer = (StringBuilder)this.tertiary;
      // The buffer and state are shared across calls, so both are reset here. Any carried-over
      // digit from the previous block is placed first.
      buffer.setLength(0);
      if(remaining != null) {
         buffer.append(remaining);
      }

      state.a = position;

      boolean progressed;
      p0_2 result;
      boolean finished;
      int end;
      do {
         int start = state.a;
         boolean alpha = state.a();
         progressed = true;
         if(alpha) {
            while(true) {
               int current = state.a;
               boolean stillAlpha;
               if(current + 5 <= information.size) {
                  int fiveBits = this.readBitsFromSource(current, 5);
                  // The alpha run continues if the next 5 bits are in 5..15, or if 6 bits are
                  // available and in 16..62. Running out of bits ends the run.
                  if(fiveBits >= 5 && fiveBits < 16) {
                     stillAlpha = true;
                  } else if(current + 6 > information.size) {
                     stillAlpha = false;
                  } else {
                     int sixBits = this.readBitsFromSource(current, 6);
                     stillAlpha = sixBits >= 16 && sixBits < 63;
                  }
               } else {
                  stillAlpha = false;
               }

               if(stillAlpha) {
                  int charPosition = state.a;
                  int fiveBits = this.readBitsFromSource(charPosition, 5);
                  i decoded;
                  if(fiveBits == 15) {
                     decoded = new i('$', charPosition + 5);
                  } else if(fiveBits >= 5 && fiveBits < 15) {
                     // Five-bit values 5..14 map to digits: 5 becomes '0' (char 48) and 14 becomes
                     // '9'. The value 15 is the '$' terminator handled just above.
                     decoded = new i((char)(fiveBits + 48 - 5), charPosition + 5);
                  } else {
                     int sixBits = this.readBitsFromSource(charPosition, 6);
                     if(sixBits >= 32 && sixBits < 58) {
                        // Six-bit values 32..57 map by adding 33, so 32 becomes 'A' (char 65).
                        decoded = new i((char)(sixBits + 33), charPosition + 6);
                     } else {
                        int code;
                        switch(sixBits) {
                        case 58:
                           code = 42;
                           break;
                        case 59:
                           code = 44;
                           break;
                        case 60:
                           code = 45;
                           break;
                        case 61:
                           code = 46;
                           break;
                        case 62:
                           code = 47;
                           break;
                        default:
                           throw new IllegalStateException("Decoding invalid alphanumeric value: ".concat(String.valueOf(sixBits)));
                        }

                        decoded = new i((char)code, charPosition + 6);
                     }
                  }

                  state.a = decoded.a_4;
                  char value = decoded.b;
                  // '$' is never appended; it ends the block at the position just after it.
                  if(value != '$') {
                     buffer.append(value);
                     continue;
                  }

                  result = new p0_2(new j(state.a, buffer.toString()), true, 9);
               } else {
                  // No character here. Three zero bits are skipped as a mode switch; otherwise the
                  // 00100 pad is skipped, clamped to the end of the row. A null result object
                  // means the block did not end.
                  if(this.hasZeroTriple(state.a)) {
                     state.a += 3;
                     state.e();
                  } else if(this.hasFiveBitPad(state.a)) {
                     int size = information.size;
                     // Clamping keeps the position at or below size, e.g. position 38 in a 40-bit
                     // row moves to 40 rather than 43.
                     if(state.a + 5 < size) {
                        state.a += 5;
                     } else {
                        state.a = size;
                     }

                     state.d();
                  }

                  result = new p0_2((Object)null);
               }

               finished = result.b;
               break;
            }
         } else if(state.b()) {
            while(true) {
               int current = state.a;
               boolean stillIsoIec646;
               // The ISO/IEC 646 run needs 5 bits in 5..15, 7 bits in 64..115, or 8 bits in
               // 232..252. Each wider check first requires that many bits to remain.
               if(current + 5 <= information.size) {
                  int fiveBits = this.readBitsFromSource(current, 5);
                  if(fiveBits >= 5 && fiveBits < 16) {
                     stillIsoIec646 = true;
                  } else if(current + 7 > information.size) {
                     stillIsoIec646 = false;
                  } else {
                     int sevenBits = this.readBitsFromSource(current, 7);
                     if(sevenBits >= 64 && sevenBits < 116) {
                        stillIsoIec646 = true;
                     } else if(current + 8 > information.size) {
                        stillIsoIec646 = false;
                     } else {
                        int eightBits = this.readBitsFromSource(current, 8);
                        stillIsoIec646 = eightBits >= 232 && eightBits < 253;
                     }
                  }
               } else {
                  stillIsoIec646 = false;
               }

               if(!stillIsoIec646) {
                  if(this.hasZeroTriple(state.a)) {
                     state.a += 3;
                     state.e();
                  } else if(this.hasFiveBitPad(state.a)) {
                     int size = information.size;
                     if(state.a + 5 < size) {
                        state.a += 5;
                     } else {
                        state.a = size;
                     }

                     state.c();
                  }

                  result = new p0_2((Object)null);
                  break;
               }

               int charPosition = state.a;
               int fiveBits = this.readBitsFromSource(charPosition, 5);
               i decoded;
               if(fiveBits == 15) {
                  decoded = new i('$', charPosition + 5);
               } else if(fiveBits >= 5 && fiveBits < 15) {
                  decoded = new i((char)(fiveBits + 48 - 5), charPosition + 5);
               } else {
                  int sevenBits = this.readBitsFromSource(charPosition, 7);
                  if(sevenBits >= 64 && sevenBits < 90) {
                     // Seven-bit values 64..89 map by adding 1 (64 becomes char 65), and 90..115
                     // map by adding 7 (90 becomes char 97).
                     decoded = new i((char)(sevenBits + 1), charPosition + 7);
                  } else if(sevenBits >= 90 && sevenBits < 116) {
                     decoded = new i((char)(sevenBits + 7), charPosition + 7);
                  } else {
                     int code;
                     switch(this.readBitsFromSource(charPosition, 8)) {
                     case 232:
                        code = 33;
                        break;
                     case 233:
                        code = 34;
                        break;
                     case 234:
                        code = 37;
                        break;
                     case 235:
                        code = 38;
                        break;
                     case 236:
                        code = 39;
                        break;
                     case 237:
                        code = 40;
                        break;
                     case 238:
                        code = 41;
                        break;
                     case 239:
                        code = 42;
                        break;
                     case 240:
                        code = 43;
                        break;
                     case 241:
                        code = 44;
                        break;
                     case 242:
                        code = 45;
                        break;
                     case 243:
                        code = 46;
                        break;
                     case 244:
                        code = 47;
                        break;
                     case 245:
                        code = 58;
                        break;
                     case 246:
                        code = 59;
                        break;
                     case 247:
                        code = 60;
                        break;
                     case 248:
                        code = 61;
                        break;
                     case 249:
                        code = 62;
                        break;
                     case 250:
                        code = 63;
                        break;
                     case 251:
                        code = 95;
                        break;
                     case 252:
                        code = 32;
                        break;
                     default:
                        throw FormatException.a();
                     }

                     decoded = new i((char)code, charPosition + 8);
                  }
               }

               state.a = decoded.a_4;
               char value = decoded.b;
               if(value == '$') {
                  result = new p0_2(new j(state.a, buffer.toString()), true, 9);
                  break;
               }

               buffer.append(value);
            }

            finished = result.b;
         } else {
            while(true) {
               int current = state.a;
               int size = information.size;
               boolean stillNumeric;
               // With 7 or more bits left, the input is numeric unless the first four bits are all
               // zero. Near the end, it is numeric when at least 4 bits remain.
               if(current + 7 <= size) {
                  stillNumeric = true;
                  int index = current;
                  while(index < current + 3 && !information.get(index)) {
                     ++index;
                  }

                  if(index >= current + 3) {
                     stillNumeric = information.get(current + 3);
                  }
               } else {
                  stillNumeric = current + 4 <= size;
               }

               if(stillNumeric) {
                  int numericPosition = state.a;
                  int next = numericPosition + 7;
                  k_2 numeric;
                  if(next > information.size) {
                     // Fewer than 7 bits left: a 4-bit 0 means two FNC1s, otherwise the first
                     // digit is value - 1 and the second is FNC1 (10).
                     int fourBits = this.readBitsFromSource(numericPosition, 4);
                     if(fourBits == 0) {
                        numeric = new k_2(information.size, 10, 10);
                     } else {
                        numeric = new k_2(information.size, fourBits - 1, 10);
                     }
                  } else {
                     // A 7-bit group minus 8 packs two base-11 digits. For example, 45 - 8 = 37
                     // gives 37/11 = 3 and 37%11 = 4, so "34". A 10 in either place is FNC1.
                     int sevenBits = this.readBitsFromSource(numericPosition, 7) - 8;
                     numeric = new k_2(next, sevenBits / 11, sevenBits % 11);
                  }

                  state.a = numeric.a_4;
                  int first = numeric.b;
                  int second = numeric.c;
                  if(first == 10) {
                     // A leading FNC1 ends the block. A real second digit after it is kept as the
                     // leftover rather than appended.
                     j info = second == 10 ? new j(state.a, buffer.toString()) : new j(state.a, buffer.toString(), second);
                     result = new p0_2(info, true, 9);
                  } else {
                     buffer.append(first);
                     if(numeric.c != 10) {
                        buffer.append(second);
                        continue;
                     }

                     result = new p0_2(new j(state.a, buffer.toString()), true, 9);
                  }
               } else {
                  // Up to four zero bits (fewer at the end of the row) act as a latch out of
                  // numeric. Those four bits are skipped; anything else leaves the position
                  // unchanged and ends the pass.
                  int latchPosition = state.a;
                  boolean toAlpha = false;
                  if(latchPosition + 1 <= information.size) {
                     toAlpha = true;
                     for(int offset = 0; offset < 4 && offset + latchPosition < information.size; ++offset) {
                        if(information.get(offset + latchPosition)) {
                           toAlpha = false;
                           break;
                        }
                     }
                  }

                  if(toAlpha) {
                     state.c();
                     state.a += 4;
                  }

                  result = new p0_2((Object)null);
               }

               finished = result.b;
               break;
            }
         }

         end = state.a;
         // A block goes on only while the position moved and no terminator was hit. A pass that
         // consumes nothing ends the loop, so a stuck mode cannot spin forever.
         if(start == end) {
            progressed = false;
         }
      } while((progressed || finished) && !finished);

      // When the block ended on a single digit followed by FNC1 (value 10), that digit rides along
      // in the result. decodeGeneral then feeds it back as the start of the next block's buffer.
      j last = (j)result.c;
      if(last != null && last.d) {
         return new j(end, buffer.toString(), last.c);
      } else {
         return new j(end, buffer.toString());
      }
}
