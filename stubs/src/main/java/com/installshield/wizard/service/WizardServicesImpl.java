// Stand-in for the installer framework's com.installshield.wizard.service.WizardServicesImpl: the
// host's services for one wizard run. resolveString expands, innermost first:
//   $V(name)            variable of the variable store
//   $W(bean.property)   property of a wizard-tree bean
//   $P(bean.property)   property of a product-tree bean; $P(property) is one of the product root
//   $J(name)            Java system property
//   $A(name)            build-time setting (environment variable)
//   $D(temp|home|...)   named directory (see the file service)
//   $N(path)            path with native separators
//   $L(bundle, key, args...)  localized string from the bundle
package com.installshield.wizard.service;

import com.installshield.database.runtime.ISDatabase;
import com.installshield.product.ProductBean;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardLog;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WizardServicesImpl implements WizardServices {
    private static final Pattern EXPR = Pattern.compile("\\$([VWPJADNL])\\(([^$()]*)\\)");

    private final Wizard wizard;
    private final ISDatabase database = new ISDatabase();
    private final Map<String, Object> services = new HashMap<String, Object>();
    private final Map<String, String> values = new HashMap<String, String>();

    public WizardServicesImpl(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public ISDatabase getISDatabase() {
        return database;
    }

    public WizardLog getWizardLog() {
        return wizard.getWizardLog();
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    /** Options given to the wizard from outside (the launcher's W:name=value). */
    public Map<String, String> getValues() {
        return values;
    }

    public String resolveString(String s) {
        if (s == null) return null;
        String prev;
        do {
            prev = s;
            Matcher m = EXPR.matcher(s);
            StringBuffer b = new StringBuffer();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(expand(m.group(1).charAt(0), m.group(2).trim())));
            m.appendTail(b);
            s = b.toString();
        } while (!s.equals(prev));
        return s;
    }

    private String expand(char kind, String arg) {
        switch (kind) {
            case 'V': {
                String v = database.getVariable(arg) == null ? null : database.getVariable(arg).getValue();
                return v == null ? "" : v;
            }
            case 'W': {
                int dot = arg.indexOf('.');
                Object bean = dot < 0 ? null : wizard.getWizardTree().getBean(arg.substring(0, dot));
                return bean == null ? "" : property(bean, arg.substring(dot + 1));
            }
            case 'P': {
                int dot = arg.indexOf('.');
                ProductBean bean = dot < 0 ? null : wizard.getProductTree().getBean(arg.substring(0, dot));
                if (bean != null) return property(bean, arg.substring(dot + 1));
                ProductBean root = wizard.getProductTree().getRoot();
                return root == null ? "" : property(root, arg);
            }
            case 'J':
                return System.getProperty(arg, "");
            case 'A': {
                String v = System.getenv(arg);
                return v == null ? "" : v;
            }
            case 'D':
                return PureJavaNamedDirectories.get(arg);
            case 'N':
                return arg.replace('/', File.separatorChar).replace('\\', File.separatorChar);
            default: {
                String[] parts = arg.split("\\s*,\\s*");
                String[] args = new String[parts.length - 2 < 0 ? 0 : parts.length - 2];
                System.arraycopy(parts, 2, args, 0, args.length);
                return parts.length < 2 ? arg : LocalizedStringResolver.resolve(parts[0], parts[1], args.length == 0 ? null : args);
            }
        }
    }

    /** A property path (a.b.c) read through getters; a product bean's own table comes first. */
    private static String property(Object bean, String path) {
        Object o = bean;
        for (String name : path.split("\\.")) {
            if (o == null) return "";
            if (o instanceof ProductBean && ((ProductBean) o).getProperties().containsKey(name)) {
                o = ((ProductBean) o).getProperties().get(name);
                continue;
            }
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            Object next = null;
            for (String prefix : new String[] {"get", "is"}) {
                try {
                    Method m = o.getClass().getMethod(prefix + cap);
                    next = m.invoke(o);
                    break;
                } catch (NoSuchMethodException e) {
                    // try the next form
                } catch (Exception e) {
                    return "";
                }
            }
            o = next;
        }
        return o == null ? "" : String.valueOf(o);
    }

    public Object getService(String name) throws ServiceException {
        Object s = services.get(name);
        if (s == null) {
            s = ServiceFactory.createService(name, this);
            services.put(name, s);
        }
        return s;
    }

    public URL getResource(String name) {
        return getClass().getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
    }

    /** A resource a service implementation ships (native library, helper program). */
    public URL getServiceResource(String name) {
        return getResource(name);
    }

    public void logEvent(Object source, String type, Object message) {
        wizard.logEvent(source, type, message);
    }

    /** No one to show it to: the message goes to the log (type 4 is an error, 3 a warning). */
    public void displayUserMessage(String title, String message, int type) {
        // This stub never shows the message to anyone; the framework's wizard services display it
        // to the user through the wizard's interface when there is one.
        logEvent(this, type >= 4 ? "err" : type == 3 ? "wrn" : "msg1", title + ": " + message);
    }

    /** Unattended run: the question is logged and its default choice taken. */
    public Object getUserInput(String title, String message, String[] choices, String defaultChoice) {
        // This stub never asks: every question gets its default choice, even when choices are
        // given, whereas the framework puts the question to the user in an interactive run.
        logEvent(this, "msg1", title + ": " + message + " -> " + defaultChoice);
        return defaultChoice;
    }
}
