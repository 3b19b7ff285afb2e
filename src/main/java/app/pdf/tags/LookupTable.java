/*
 * Serves two unrelated lookups through three loosely typed fields. For enums, key holds the enum
 * class, values its constants and items an array of output texts indexed by ordinal, with explicit
 * names from the introspector taking priority over constant names. For fonts, key is "DFLT",
 * values the font stream and items a list of child tables, one per tag record. Each child stores
 * its tag as key, one entry per sub-record in items, and an optional default entry in values.
 * Every field read depends on seeking the shared font source first.
 */
package app.pdf.tags;

import app.font.util.ByteSource;

import core.PdfResourceCounter;
import core.TtfFont;
import core.TtfStream;

import mapping.MapperSettings;

import reflect.ClassUtils;

import serial.SerializedText;

import tables.TableEntry;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class LookupTable implements Serializable {
   public Object key;
   public Serializable values;
   public Serializable items;

   public LookupTable() {
   }

   /**
    * values is filled from enumClass directly, while items must already be ordered by ordinal.
    */
   public LookupTable(Class enumClass, com.fasterxml.jackson.core.h[] texts) {
      this.key = enumClass;
      this.values = (Enum[])enumClass.getEnumConstants();
      this.items = texts;
   }

   public static LookupTable fromEnumClass(MapperSettings settings, Class enumClass) {
      Annotation[] noAnnotations = ClassUtils.NO_ANNOTATIONS;
      Class constantsClass;
      // Enum constants with their own bodies are anonymous subclasses whose superclass is the
      // enum, so the superclass is used to reach the constants.
      if (enumClass.getSuperclass() != Enum.class) {
         constantsClass = enumClass.getSuperclass();
      } else {
         constantsClass = enumClass;
      }

      Enum[] constants = (Enum[])constantsClass.getEnumConstants();
      // getEnumConstants returns null for a class that is not an enum, which is reported as an
      // IllegalArgumentException.
      if (constants == null) {
         throw new IllegalArgumentException("Cannot determine enum constants for Class " + enumClass.getName());
      } else {
         // The array is passed in full of nulls; positions the introspector leaves null have no
         // explicit name.
         String[] names = settings.getIntrospector().findEnumNames(constantsClass, constants, new String[constants.length]);
         com.fasterxml.jackson.core.h[] texts = new com.fasterxml.jackson.core.h[constants.length];
         int count = constants.length;

         for(int i = 0; i < count; ++i) {
            Enum constant = constants[i];
            String explicitName = names[i];
            String name = explicitName;
            if (explicitName == null) {
               name = constant.name();
            }

            // Texts are stored by ordinal, not loop order; for constants A and B with an explicit
            // name "bee" for B, texts becomes ["A", "bee"].
            texts[constant.ordinal()] = new SerializedText(name);
         }

         return new LookupTable(enumClass, texts);
      }
   }

   public LookupTable(TtfFont font, int offset) throws UnsupportedEncodingException {
      this.key = "DFLT";
      this.values = font;
      this.items = new ArrayList();
      font.source.seek(offset);
      TableEntry[] records = font.readTagRecords(offset);

      for(int recordIndex = 0; recordIndex < records.length; ++recordIndex) {
         TableEntry record = records[recordIndex];
         ((TtfStream)this.values).source.seek(record.offset);
         // The first unsigned short of each record is an offset relative to that record's start,
         // and 0 means no default entry; a record at 100 holding 20 places the default entry at
         // 120.
         int defaultOffset = ((TtfStream)this.values).source.readUnsignedShort();
         if (defaultOffset > 0) {
            defaultOffset += record.offset;
         }

         TableEntry[] subRecords = ((TtfStream)this.values).readTagRecords(record.offset);
         LookupTable table = new LookupTable();
         table.key = record.tag;
         // One entry slot per sub-record, filled in the same order they were read.
         table.items = new PdfResourceCounter[subRecords.length];

         for(int entryIndex = 0; entryIndex < subRecords.length; ++entryIndex) {
            PdfResourceCounter[] entries = (PdfResourceCounter[])table.items;
            TableEntry subRecord = subRecords[entryIndex];
            PdfResourceCounter entry = new PdfResourceCounter();
            ((TtfStream)this.values).source.seek(subRecord.offset + 2);
            entry.requiredIndex = ((TtfStream)this.values).source.readUnsignedShort();
            int indexCount = ((TtfStream)this.values).source.readUnsignedShort();
            int[] indices = ((TtfStream)this.values).readUShortArray(indexCount);
            entry.indices = indices;
            entry.tag = subRecord.tag;
            entries[entryIndex] = entry;
         }

         // The default entry is read in the same layout as the others, gets an empty tag and is
         // kept apart in values rather than in items.
         if (defaultOffset > 0) {
            PdfResourceCounter defaultEntry = new PdfResourceCounter();
            ByteSource source = ((TtfStream)this.values).source;
            source.seek(defaultOffset + 2);
            defaultEntry.requiredIndex = ((TtfStream)this.values).source.readUnsignedShort();
            int indexCount = ((TtfStream)this.values).source.readUnsignedShort();
            int[] indices = ((TtfStream)this.values).readUShortArray(indexCount);
            defaultEntry.indices = indices;
            defaultEntry.tag = "";
            table.values = defaultEntry;
         }

         ((List)this.items).add(table);
      }

   }
}
