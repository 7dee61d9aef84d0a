// Stand-in for the installer framework's host (the wizard runner): creates one bean of the install
// code the way the framework does, gives it its properties and the wizard's variables, runs it, and
// prints the resulting variables and properties. Logging goes to standard error.
//
//   java com.installshield.wizard.WizardLauncher BEAN-CLASS [option ...] [name=value ...]
//
// BEAN-CLASS is a wizard action (execute), a wizard or product bean condition (evaluate), a
// product action (install; --uninstall: uninstall) or a panel event handler (see --dialog, --event).
//   name=value          a property of each bean (the bean, --first and --then beans) that has a setter
//                       for it, else a variable $V(name)
//   V:name=value        a variable of the wizard's variable store
//   P:name=value        a property of the product root ($P(name)); P:bean.name=value one of a
//                       product bean of that id (made when missing)
//   W:name=value        an option value given to the wizard (response-file entry)
//   C:control=value     the text of a dialog control; true/false also (un)selects it
//   C:control@ROW,COL=value  the user's edit of a cell of a table control, made once the panel is
//                       shown (after the entered event); true/false is a check box's state; an edit
//                       of a row the table does not show, or a tick where it shows no check box, is printed, not made
//   --ui=silent|console|swing   the user interface the bean sees (default: silent, none)
//   --dialog=NAME       panel handler: the dialog's events queryEnterNAME, initializeUINAME,
//                       enteredNAME, queryExitNAME, exitingNAME, exitedNAME (those it has), in order
//   --event=METHOD[:CONTROL]    panel handler: one more handler method, after the dialog events;
//                       a control event gets the named control
//   --control=NAME:CLASS[:VARIABLE[:P=V;...]]  panel handler: the dialog's control NAME is a custom Swing
//                       control of that class (e.g. com.ibm.tpc.install.controls.SwingTPCBrowseControl), bound
//                       to VARIABLE and given the properties P=V when the dialog's design names them
//   --uninstall         product action: uninstall instead of install
//   --first=CLASS[:ID]  a wizard action run before the bean, as an earlier bean of the same wizard
//                       (e.g. one that sets up what the bean uses); may be given more than once
//   --then=CLASS[:ID]   a wizard action run after the bean, as a later bean of the same wizard (e.g. one
//                       that takes what a panel kept); its result and properties are printed too; not
//                       run when the panel's queryExit answered false (the wizard keeps the user there)
//                       ID is the bean id in the wizard tree ($W(ID.property)); default: the class's name
//   With --ui=swing on a display, each message dialog a bean shows is printed ("dialog TITLE: TEXT") and
//   answered with its default button, as the user would.
// The exit code is the wizard's when the bean ends the wizard, 1 when the bean fails, else 0.
package com.installshield.wizard;

import com.installshield.database.runtime.ISVariable;
import com.installshield.event.ISContext;
import com.installshield.event.ISOptionsContext;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogExitContext;
import com.installshield.event.ui.ISDialogFrameContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.event.wizard.WizardActionContext;
import com.installshield.event.wizard.WizardContext;
import com.installshield.product.Product;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductException;
import com.installshield.ui.controls.DialogControl;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.service.WizardServicesImpl;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.AWTEvent;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class WizardLauncher {
    private static final List<String[]> cellEdits = new ArrayList<String[]>();
    private static PrintStream out = System.out;
    private static final String[] DIALOG_EVENTS = {"queryEnter", "initializeUI", "entered", "queryExit", "exiting", "exited"};

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    /** Runs one bean as described above, prints the results to out, returns the exit code. */
    public static int run(String[] args, PrintStream out) {
        if (args.length == 0) {
            out.println("usage: WizardLauncher BEAN-CLASS [--ui=silent|console|swing] [--dialog=NAME] [--event=METHOD[:CONTROL]]"
                + " [--control=NAME:CLASS[:VARIABLE[:P=V;...]]] [--uninstall] [name=value | V:name=value | P:[bean.]name=value | W:name=value | C:control=value | C:control@ROW,COL=value ...]");
            return 2;
        }
        cellEdits.clear();
        WizardLauncher.out = out;
        Wizard wizard = new Wizard();
        WizardServicesImpl services = (WizardServicesImpl) wizard.getServices();
        Product root = new Product();
        root.setBeanId("product");
        wizard.getProductTree().add(root, null);
        ISPanel panel = new ISPanel("panel");
        ISFrame frame = new ISFrame("");
        String dialog = null;
        List<String> events = new ArrayList<String>();
        boolean uninstall = false;
        List<Object> first = new ArrayList<Object>();
        List<Object> then = new ArrayList<Object>();
        List<Object[]> beanProperties = new ArrayList<Object[]>();
        int code = 0;
        try {
            Object bean = Class.forName(args[0]).newInstance();
            List<Object> beans = new ArrayList<Object>(Arrays.asList(bean));
            for (String a : args) {
                if (a.startsWith("--first=")) first.add(bean(a.substring(8)));
                if (a.startsWith("--then=")) then.add(bean(a.substring(7)));
            }
            beans.addAll(first);
            beans.addAll(then);
            for (String a : Arrays.asList(args).subList(1, args.length)) {
                if (a.startsWith("--ui=")) {
                    String ui = a.substring(5);
                    wizard.setUI("console".equals(ui) ? new ConsoleWizardUI() : "swing".equals(ui) ? new SwingWizardUI() : null);
                    if ("swing".equals(ui) && !GraphicsEnvironment.isHeadless()) answerDialogs(out);
                } else if (a.startsWith("--dialog=")) {
                    dialog = a.substring(9);
                } else if (a.startsWith("--event=")) {
                    events.add(a.substring(8));
                } else if (a.startsWith("--control=")) {
                    String[] c = a.substring(10).split(":", 4);
                    panel.addControl(c[0], c[1], c.length > 2 && c[2].length() > 0 ? c[2] : null, wizard,
                        c.length > 3 ? c[3].split(";") : new String[0]);
                } else if (a.equals("--uninstall")) {
                    uninstall = true;
                } else if (a.startsWith("--first=") || a.startsWith("--then=")) {
                    // made above
                } else if (a.indexOf('=') > 0) {
                    String name = a.substring(0, a.indexOf('=')), value = a.substring(a.indexOf('=') + 1);
                    if (name.startsWith("V:")) services.getISDatabase().setVariableValue(name.substring(2), value);
                    else if (name.startsWith("W:")) services.getValues().put(name.substring(2), value);
                    else if (name.startsWith("P:")) productProperty(wizard, root, name.substring(2), value);
                    else if (name.startsWith("C:") && name.indexOf('@') > 0)
                        cellEdits.add((name.substring(2) + "," + value).split("[@,]", 4));
                    else if (name.startsWith("C:")) control(panel, name.substring(2), value);
                    else {
                        boolean set = false;
                        for (Object b : beans) {
                            if (property(b.getClass(), name) == null) continue;
                            beanProperties.add(new Object[] {b, name, value});
                            set = true;
                        }
                        if (!set) services.getISDatabase().setVariableValue(name, value);
                    }
                } else {
                    throw new IllegalArgumentException("not an option or name=value: " + a);
                }
            }
            for (Object[] p : beanProperties) setProperty(p[0], (String) p[1], (String) p[2]);
            for (Object f : first) runBean(wizard, f, root, panel, frame, null, new ArrayList<String>(), false);
            String result = runBean(wizard, bean, root, panel, frame, dialog, events, uninstall);
            out.println("result: " + result);
            if (result.startsWith("failed")) code = 1;
            if (dialog != null && result.endsWith("queryExit" + dialog + " answered false")) {
                // the wizard keeps the user on the panel: the later beans are not reached
                out.println("the panel refused to exit: the --then actions are not run");
                then.clear();
            }
            for (Object t : then) {
                result = runBean(wizard, t, root, panel, frame, null, new ArrayList<String>(), false);
                out.println("result " + ((WizardBean) t).getBeanId() + ": " + result);
            }
            printState(out, wizard, bean, root, panel, frame);
            for (Object t : then) printProperties(out, ((WizardBean) t).getBeanId() + ".", t);
        } catch (Wizard.Exit e) {
            out.println("result: wizard exit " + e.code);
            try {
                printState(out, wizard, null, root, panel, frame);
            } catch (Exception x) {
                out.println("cannot print the state: " + x);
            }
            code = e.code;
        } catch (Exception e) {
            out.println("result: failed: " + e);
            code = 1;
        }
        return code;
    }

    private static String runBean(Wizard wizard, Object bean, Product root, ISPanel panel, ISFrame frame, String dialog,
                                  List<String> events, boolean uninstall) throws Exception {
        String name = bean.getClass().getName();
        String id = name.substring(name.lastIndexOf('.') + 1);
        if (bean instanceof WizardBean) {
            WizardBean wb = (WizardBean) bean;
            if (wb.getBeanId().length() == 0) wb.setBeanId(id);
            wb.setWizard(wizard);
            wizard.getWizardTree().add(wb);
        }
        if (bean instanceof WizardAction) {
            WizardAction action = (WizardAction) bean;
            action.getState().setState(1);
            action.execute(new WizardBeanEvent(wizard, action));
            if (action.getState().getState() == 1) action.getState().setState(4);
            return "executed (state " + action.getState().getState() + ")";
        }
        if (bean instanceof WizardBeanCondition) {
            WizardBean owner = new WizardBean();
            owner.setBeanId("bean");
            owner.setWizard(wizard);
            wizard.getWizardTree().add(owner);
            ((WizardBeanCondition) bean).setWizardBean(owner);
            return "condition " + ((WizardBeanCondition) bean).evaluate();
        }
        if (bean instanceof ProductAction) {
            ProductAction action = (ProductAction) bean;
            action.setBeanId(id);
            wizard.getProductTree().add(action, root);
            ProductActionSupport support = new ProductActionSupport(wizard.getServices());
            try {
                if (uninstall) action.uninstall(support);
                else action.install(support);
            } catch (ProductException e) {
                return "failed: ProductException " + e.getCode() + ": " + e.getMessage();
            }
            return uninstall ? "uninstalled" : "installed";
        }
        if (bean instanceof ProductBeanCondition) {
            ((ProductBeanCondition) bean).setProductBean(root);
            return "condition " + ((ProductBeanCondition) bean).evaluate();
        }
        StringBuilder done = new StringBuilder();
        List<String> calls = new ArrayList<String>();
        if (dialog != null) for (String e : DIALOG_EVENTS) calls.add(e + dialog);
        calls.addAll(events);
        for (String call : calls) {
            String method = call.indexOf(':') < 0 ? call : call.substring(0, call.indexOf(':'));
            String control = call.indexOf(':') < 0 ? null : call.substring(call.indexOf(':') + 1);
            Method m = handlerMethod(bean.getClass(), method);
            if (m == null) {
                if (events.contains(call)) throw new NoSuchMethodException(name + "." + method);
                continue;
            }
            ISContext context = context(m.getParameterTypes()[0], wizard, panel, frame, control);
            try {
                m.invoke(bean, context);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
                throw (Error) e.getCause();
            }
            done.append(done.length() == 0 ? "" : ", ").append(method);
            if (method.startsWith("entered")) for (String[] e : cellEdits) cell(panel.getControl(e[0]), e);
            boolean answer = context instanceof ISQueryContext ? ((ISQueryContext) context).getReturnValue()
                : context instanceof ISDialogQueryContext ? ((ISDialogQueryContext) context).getReturnValue() : true;
            if (!answer) return "handled " + done + "; " + method + " answered false";
        }
        if (done.length() == 0) throw new IllegalArgumentException(name + " is no bean; give --dialog or --event for a panel handler");
        return "handled " + done;
    }

    private static Method handlerMethod(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name) && m.getParameterTypes().length == 1 && ISContext.class.isAssignableFrom(m.getParameterTypes()[0]))
                return m;
        return null;
    }

    private static ISContext context(Class<?> type, Wizard wizard, ISPanel panel, ISFrame frame, String control) {
        if (type == ISControlContext.class) return new ISControlContext(wizard, panel, frame, control == null ? null : panel.getControl(control));
        if (type == ISDialogQueryContext.class) return new ISDialogQueryContext(wizard, panel, frame);
        if (type == ISDialogContext.class) return new ISDialogContext(wizard, panel, frame);
        if (type == ISDialogExitContext.class) return new ISDialogExitContext(wizard);
        if (type == ISDialogFrameContext.class) return new ISDialogFrameContext(wizard, frame);
        if (type == ISQueryContext.class) return new ISQueryContext(wizard);
        if (type == ISSilentContext.class) return new ISSilentContext(wizard);
        if (type == ISOptionsContext.class) return new ISOptionsContext(wizard, panel, 0);
        if (type == WizardContext.class) return new WizardContext(wizard);
        if (type == WizardActionContext.class) return new WizardActionContext(wizard);
        return new ISContext(wizard);
    }

    private static void productProperty(Wizard wizard, Product root, String name, String value) {
        int dot = name.indexOf('.');
        ProductBean bean = root;
        if (dot > 0) {
            bean = wizard.getProductTree().getBean(name.substring(0, dot));
            if (bean == null) {
                bean = new ProductBean();
                bean.setBeanId(name.substring(0, dot));
                wizard.getProductTree().add(bean, root);
            }
            name = name.substring(dot + 1);
        }
        bean.getProperties().put(name, value);
    }

    private static void control(ISPanel panel, String name, String value) {
        DialogControl c = (DialogControl) panel.getControl(name);
        c.setText(value);
        if ("true".equals(value) || "false".equals(value)) c.setSelected(Boolean.parseBoolean(value));
    }

    /** The user's edit of a table cell: { control, row, column, value }; printed and not made where the table shows no such row or, for true/false, no check box. */
    private static void cell(Object table, String[] e) throws Exception {
        int row = Integer.parseInt(e[1]), column = Integer.parseInt(e[2]);
        Object v = "true".equals(e[3]) || "false".equals(e[3]) ? Boolean.valueOf(e[3]) : e[3];
        if (row >= (Integer) table.getClass().getMethod("getRowCount").invoke(table) || v instanceof Boolean
            && !(table.getClass().getMethod("getValueAt", int.class, int.class).invoke(table, row, column) instanceof Boolean)) {
            out.println("cell " + e[0] + "@" + row + "," + column + " not edited: the table shows no " + (v instanceof Boolean ? "check box" : "row") + " there");
            return;
        }
        table.getClass().getMethod("setValueAt", Object.class, int.class, int.class).invoke(table, v, row, column);
    }

    private static PropertyDescriptor property(Class<?> c, String name) throws IntrospectionException {
        for (PropertyDescriptor p : Introspector.getBeanInfo(c).getPropertyDescriptors())
            if (p.getName().equals(name) && p.getWriteMethod() != null) return p;
        return null;
    }

    private static void setProperty(Object bean, String name, String value) throws Exception {
        PropertyDescriptor p = property(bean.getClass(), name);
        Class<?> t = p.getPropertyType();
        Object v = t == String.class ? value
            : t == int.class || t == Integer.class ? Integer.valueOf(value.trim())
            : t == long.class || t == Long.class ? Long.valueOf(value.trim())
            : t == boolean.class || t == Boolean.class ? Boolean.valueOf(value.trim())
            : t == String[].class ? (value.length() == 0 ? new String[0] : value.split(","))
            : null;
        if (v == null) throw new IllegalArgumentException("property " + name + " of type " + t.getName() + " cannot be given as text");
        p.getWriteMethod().invoke(bean, v);
    }

    private static void printProperties(PrintStream out, String prefix, Object bean) throws Exception {
        for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
            if (p.getReadMethod() == null || p.getWriteMethod() == null) continue;
            Object v = p.getReadMethod().invoke(bean);
            if (v != null && !(v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof String[])) continue;
            out.println("property " + prefix + p.getName() + "=" + (v instanceof String[] ? Arrays.toString((String[]) v) : v));
        }
    }

    /** A wizard action named by CLASS[:ID], with that bean id when one is given. */
    private static Object bean(String spec) throws Exception {
        int colon = spec.indexOf(':');
        Object bean = Class.forName(colon < 0 ? spec : spec.substring(0, colon)).newInstance();
        if (colon >= 0) ((WizardBean) bean).setBeanId(spec.substring(colon + 1));
        return bean;
    }

    /** The user's part for message dialogs: each one shown is printed and answered with its default button. */
    private static void answerDialogs(final PrintStream out) {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof JDialog)) return;
                final JDialog d = (JDialog) e.getSource();
                if (d.getContentPane().getComponentCount() == 0 || !(d.getContentPane().getComponent(0) instanceof JOptionPane)) return;
                JOptionPane p = (JOptionPane) d.getContentPane().getComponent(0);
                out.println("dialog " + d.getTitle() + ": " + p.getMessage());
                p.setValue(p.getInitialValue() != null ? p.getInitialValue() : Integer.valueOf(JOptionPane.OK_OPTION));
                // a bean that shows the dialog off the event thread may not wait on it yet, so that hide is lost:
                // hide it again until the bean's show returns and disposes it
                final Timer again = new Timer(100, null);
                again.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent a) {
                        if (d.isDisplayable()) d.setVisible(false);
                        else again.stop();
                    }
                });
                again.start();
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    private static void printState(PrintStream out, Wizard wizard, Object bean, Product root, ISPanel panel, ISFrame frame)
            throws Exception {
        for (Map.Entry<String, ISVariable> e : wizard.getISDatabase().getVariables().entrySet())
            out.println("variable " + e.getKey() + "=" + (e.getValue().getValue() == null ? "" : e.getValue().getValue()));
        if (bean != null) printProperties(out, "", bean);
        for (Map.Entry<String, String> e : root.getProperties().entrySet())
            out.println("product " + e.getKey() + "=" + e.getValue());
        for (Map.Entry<String, ISControl> c : panel.getControls().entrySet())
            out.println("control " + (c.getValue() instanceof DialogControl ? c.getValue() : c.getKey() + ": " + c.getValue().getClass().getName()));
        for (DialogControl c : frame.getButtons().values()) out.println("button " + c);
        if (wizard.getUI() != null) out.println("ui " + wizard.getUI());
    }
}
